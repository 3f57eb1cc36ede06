/*
 * Stores one page of topic works for a TopicDetailFragment request, then tells the fragment the
 * load is done. The page goes into the fragment's loader under the request tag. The response
 * offset becomes the next-page key, completion is set when the server reports no more, and the
 * fragment is notified with the request key.
 */
package com.zendavo.app.topic;

import android.text.TextUtils;

import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.topic.bean.TopicDetailBean;
import com.zendavo.app.topic.bean.TopicDetailResponseData;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.support.AsyncExecutor;

class TopicDetailResponseHandler extends SimpleResponseListener<TopicDetailResponseData> {

    final TopicDetailFragment fragment;
    final String key;
    final String tag;

    TopicDetailResponseHandler(TopicDetailFragment fragment, String key, String tag) {
        this.fragment = fragment;
        this.key = key;
        this.tag = tag;
    }

    @Override
    public void onSuccess(TopicDetailResponseData result) {

    }

    @Override
    public void onError(ApiException exception, int code, String reason, TopicDetailResponseData result) {
        // Ends the loader's loading state before reporting the failed key to the fragment.
        if (fragment.loader != null) {
            fragment.loader.finishLoading();
        }
        fragment.onDataLoaded(key, false, null);
    }

    @Override
    public void onFinish(TopicDetailResponseData result) {

        if (fragment.loader != null) {
            if (result != null) {
                if (result.works != null) {
                    // Strips a leading "#topic#" from each work title; for example, topicTitle
                    // "cats" turns "#cats#my clip" into "my clip". Titles without that prefix are
                    // left alone.
                    String title = "#"+fragment.topicTitle+"#";
                    int len = title.length();
                    for(TopicDetailBean aty : result.works) {
                        if(!TextUtils.isEmpty(aty.feed.title) && aty.feed.title.startsWith(title)) {
                            aty.feed.title = aty.feed.title.substring(len);
                        }
                    }
                }
                fragment.loader.addPage(tag, result.works, null);

                fragment.loader.setNextPageKey("" + result.offset);
                fragment.loader.setComplete(!result.more);
            }

            fragment.loader.finishLoading();
        }

        // Runs after finishLoading, and also when result or the loader is null, so the fragment is
        // told of success in every onFinish.
        AsyncExecutor.execute(new TopicDetailDoneRunnable(this));
    }
}
