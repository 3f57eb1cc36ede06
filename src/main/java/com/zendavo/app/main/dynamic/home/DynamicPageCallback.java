/*
 * Handles the response to one feed-page request. onFinish parses the raw JSON into a ListResponse,
 * converts it with the presenter's toItems, and adds it to the page buffer through the presenter's
 * merger. If the buffer accepts the page, the next key becomes this key plus one and completion
 * follows hasnextpage. Loading is then ended and success is reported from a background task;
 * onError ends loading and reports failure directly.
 */
package com.zendavo.app.main.dynamic.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.support.AsyncExecutor;

import java.util.List;

class DynamicPageCallback extends BaseResponseHandler {

    final DynamicHomePresenter presenter;
    final String pageIndex;
    final String eventName;


    DynamicPageCallback(DynamicHomePresenter presenter, String pageKey, String eventName) {
        this.presenter = presenter;
        pageIndex = pageKey;
        this.eventName = eventName;
    }


    @Override
    public void onSuccess(String content) {
    }

    @Override
    public void onFinish(String rawResponse) {

        if (presenter.pager != null) {
            if (!TextUtils.isEmpty(rawResponse)) {
                DynamicHomePresenter.ListResponse list = JSON.parseObject(getRawResponse(), DynamicHomePresenter.ListResponse.class);

                List<DynamicTypeRegistry.DynamicItem> items = presenter.toItems(list.data);
                // A rejected page leaves the next key and the completion flag unchanged.
                if (presenter.pager.addPage(pageIndex, items, presenter.callback)) {

                    // next page
                    presenter.pager.setNextPageKey(
                            presenter.nextPageNo(pageIndex));

                    // hasnextpage == 0 no next page
                    presenter.pager.setComplete(list.hasnextpage == 0);
                }
            }
            // Runs even when the body is empty, so loading ends whenever the buffer exists.
            presenter.pager.finishLoading();
        }

        // Success is reported even when the body was empty or the page was rejected.
        AsyncExecutor.execute(new LoadFinishTask(this));
    }

    @Override
    public void onError(ApiException error, int errorno, String desc, String rawResponse) {
        if (presenter.pager != null) {
            presenter.pager.finishLoading();
        }
        // sendUIEvent
        if (presenter.stateListener != null) {
            presenter.stateListener.onEvent(eventName, false, null);
        }
    }


}
