/*
 * Receives the reply to one page request from VideoListController.loadVideoList and keeps the
 * request id and page key it was made with. On finish it adds the page to the buffer, records the
 * next key and the complete flag, ends loading and posts a completion notice. On error it ends
 * loading and reports the request as failed.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.support.AsyncExecutor;

class PageLoadCallback extends SimpleResponseListener<VideoListResponse> {
    final VideoListController owner;
    final String requestTag;
    final String offset;

    PageLoadCallback(VideoListController controller, String requestId, String pageKey) {
        this.owner = controller;
        this.requestTag = requestId;
        this.offset = pageKey;
    }

    @Override
    public void onSuccess(VideoListResponse response) {
    }

    @Override
    public void onError(ApiException error, int httpCode, String errorMsg, VideoListResponse response) {
        if (owner.dataStore != null) {
            owner.dataStore.finishLoading();
        }

        if (owner.eventCallback != null) {
            owner.eventCallback.onEvent(requestTag, false, null);
        }
    }

    @Override
    public void onFinish(VideoListResponse response) {
        if (owner.dataStore != null) {
            owner.dataStore.addPage(offset, response.videos, owner.listCallback);
            // String concatenation turns a null pagelastobj into the text "null".
            owner.dataStore.setNextPageKey("" + response.pagelastobj);
            // A hasnextpage of 0 marks the buffer complete; any other value leaves more pages to
            // load.
            owner.dataStore.setComplete(response.hasnextpage == 0);
            owner.dataStore.finishLoading();
        }

        AsyncExecutor.post(new LoadCompleteNotifier(this));
    }
}
