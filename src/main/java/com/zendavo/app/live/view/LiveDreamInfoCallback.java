/*
 * Receives the result of the live dream-info request. A non-null success result is stored in the
 * view's liveDataManager before the view redraws. An error still triggers a redraw from whatever
 * data is already held.
 */
package com.zendavo.app.live.view;

import com.zendavo.app.live.bean.LiveActivityDreamInfoBean;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;

class LiveDreamInfoCallback extends SimpleResponseListener<LiveActivityDreamInfoBean> {

    final LivingAuthorView view;

    LiveDreamInfoCallback(LivingAuthorView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(LiveActivityDreamInfoBean result) {
        // A null success result changes nothing and skips the redraw.
        if (result != null) {
            view.liveDataManager.setDreamInfo(result);
            view.refreshDream();
        }
    }

    @Override
    public void onError(ApiException exception, int httpCode, String errorCode, LiveActivityDreamInfoBean result) {
        view.refreshDream();
    }
}
