/*
 * Receives the ad request's outcome for one key and channel tag. Both paths call finishLoading on
 * the buffer when it exists. On error the listener hears of the failure at once. On success the
 * page is stored, the paging state is updated and the success notice is posted through
 * AsyncExecutor as a NotifyLoadedTask.
 */
package com.zendavo.app.main.dynamic.hot;

import com.zendavo.app.main.dynamic.hot.bean.ADListResponseData;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.support.AsyncExecutor;

class AdResponseHandler extends SimpleResponseListener<ADListResponseData> {
    final AdDataLoader loader;
    final String channelTag;
    final String requestKey;

    AdResponseHandler(AdDataLoader loader, String channelTag, String requestKey) {
        this.loader = loader;
        this.channelTag = channelTag;
        this.requestKey = requestKey;
    }

    @Override
    public void onFinish(ADListResponseData responseBean) {

    }

    @Override
    public void onError(ApiException exception, int errorCode, String errorMessage, ADListResponseData responseBean) {
        if (loader.adStore != null) {
            loader.adStore.finishLoading();
        }

        if(loader.loadListener != null){
            loader.loadListener.onEvent(channelTag, false, null);
        }
    }

    @Override
    public void onSuccess(ADListResponseData responseData) {
        if (loader.adStore != null) {
            // A response without an ads list still updates the next-page key and the complete
            // flag.
            if (responseData.ads != null) {
                loader.adStore.addPage(requestKey, responseData.ads, loader.mergeCallback);
            }
            // String concatenation turns pagelastobj into the key for the next page.
            loader.adStore.setNextPageKey("" + responseData.pagelastobj);
            // The buffer's complete flag is set from hasnextpage being non-zero, and
            // AdDataLoader.hasMore returns this flag.
            loader.adStore.setComplete(responseData.hasnextpage != 0);
            loader.adStore.finishLoading();
        }

        // Unlike the error path, the success notice runs as a task through AsyncExecutor.
        AsyncExecutor.execute(new NotifyLoadedTask(this));
    }
}
