/*
 * Receives the result of one topic/getTopics request and feeds it into the fragment's PageBuffer,
 * keeping the mode and the offset key that the request was made with.
 */
package com.zendavo.app.main.home.topic;

import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.support.AsyncExecutor;

class TopicsRequestListener extends SimpleResponseListener<TopicListResponse> {

    final TopicFragment fragment;
    final String mode;
    final String offset;

    TopicsRequestListener(TopicFragment fragment, String mode, String offset) {
        this.fragment = fragment;
        this.mode = mode;
        this.offset = offset;
    }

    public void onBegin(TopicListResponse response) {

    }

    @Override
    public void onError(ApiException exception, int errorCode, String errorMsg, TopicListResponse response) {
        if (fragment.loader != null) {
            fragment.loader.finishLoading();
        }
        // A failure reports dataChanged false, so the list keeps its current items.
        fragment.onTopicsLoaded(mode, false, null);
    }

    @Override
    public void onSuccess(TopicListResponse response) {
        // The page is stored under the key it was requested with, the server's offset becomes the
        // next key (20 becomes "20"), and more == false marks the buffer complete.
        if (fragment.loader != null) {
            fragment.loader.addPage(offset, response.topics, null);
            fragment.loader.setNextPageKey(response.offset + "");
            fragment.loader.setComplete(!response.more);
            fragment.loader.finishLoading();
        }
        AsyncExecutor.post(new LoadFinishRunnable(this));
    }
}
