/*
 * TopicsRequestListener posts this after a successful page load, and it tells the fragment to
 * rebuild its list with dataChanged true.
 */
package com.zendavo.app.main.home.topic;

class LoadFinishRunnable implements Runnable {

    final TopicsRequestListener requestListener;

    LoadFinishRunnable(TopicsRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public void run() {
        requestListener.fragment.onTopicsLoaded(requestListener.mode, true, null);
    }
}
