/*
 * Connects PageBuffer to the network: when the buffer asks to load a page key,
 * TopicFragment.requestTopics sends that key as the request offset.
 */
package com.zendavo.app.main.home.topic;

import com.zendavo.app.pagebuffer.PageBuffer;

class ListLoadCallback extends PageBuffer.Checker {

    final TopicFragment fragment;

    ListLoadCallback(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canLoadKey(String key, String mode) {
        fragment.requestTopics(key, mode);
        return false;
    }
}
