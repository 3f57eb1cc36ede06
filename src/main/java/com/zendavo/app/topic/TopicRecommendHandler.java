/*
 * Receives the recommended-topics response for one SelectTopicLoader request, turns it into
 * display rows and stores them as a page in the loader's buffer. All the work happens in onFinish;
 * onSuccess is empty.
 */
package com.zendavo.app.topic;

import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.topic.bean.TopicTypeResponseData;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.support.AsyncExecutor;

import java.util.ArrayList;

class TopicRecommendHandler extends SimpleResponseListener<TopicTypeResponseData> {

    final SelectTopicLoader loader;
    final String key;
    final String tag;

    TopicRecommendHandler(SelectTopicLoader loader, String key, String tag) {
        this.loader = loader;
        this.key = key;
        this.tag = tag;
    }

    @Override
    public void onSuccess(TopicTypeResponseData result) {

    }

    /**
     * Ends the buffer's loading state, then reports failure for the request key.
     */
    @Override
    public void onError(ApiException exception, int code, String reason, TopicTypeResponseData result) {
        if (loader.pager != null) {
            loader.pager.finishLoading();
        }
        if (loader.callback != null) {
            loader.callback.onLoadResult(key, false, null);
        }
    }

    @Override
    public void onFinish(TopicTypeResponseData result) {

        if (loader.pager != null) {
            if (result != null) {
                ArrayList<TopicSelectAdapter.TopicRow> topics = new ArrayList<>();
                loader.fillRows(result.recommends,topics);
                // Rows are stored under the request tag; the offset becomes the next-page key, and
                // completion is set when the server reports no more.
                loader.pager.addPage(tag, topics, null);

                loader.pager.setNextPageKey("" + result.offset);
                loader.pager.setComplete(!result.more);
            }

            loader.pager.finishLoading();
        }

        // Success is posted after finishLoading, so the callback reads a buffer that has settled,
        // even when result was null.
        AsyncExecutor.execute(new TopicRecommendDoneRunnable(this));
    }
}
