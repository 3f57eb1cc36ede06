/*
 * Bridges a PageBuffer's load requests to TopicDetailFragment, starting a topic works request and
 * returning false for each requested key.
 */
package com.zendavo.app.topic;

import com.zendavo.app.pagebuffer.PageBuffer;

class TopicDetailLoaderListener extends PageBuffer.Checker {
    final TopicDetailFragment fragment;

    TopicDetailLoaderListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canLoadKey(String key, String tag) {
        fragment.requestTopics(key, tag);
        return false;
    }
}
