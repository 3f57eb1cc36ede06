/*
 * Reports a successful recommendations load for the handler's key to the loader's callback, when
 * one is set.
 */
package com.zendavo.app.topic;

class TopicRecommendDoneRunnable implements Runnable {
    final TopicRecommendHandler handler;

    TopicRecommendDoneRunnable(TopicRecommendHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.loader.callback != null) {
            handler.loader.callback.onLoadResult(handler.key, true, null);
        }
    }
}
