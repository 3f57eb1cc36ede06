/*
 * Reports a successful load of the handler's key to its fragment; it is run through AsyncExecutor
 * after the page is stored.
 */
package com.zendavo.app.topic;

class TopicDetailDoneRunnable implements Runnable {
    final TopicDetailResponseHandler handler;

    TopicDetailDoneRunnable(TopicDetailResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.fragment.onDataLoaded(handler.key, true, null);
    }
}
