/*
 * Runnable queued by VideoListResponseCallback.onFinish. It reports a successful load of the
 * callback's page key through the presenter's event listener, when one is set.
 */
package com.zendavo.app.main.dynamic.videolist;

class VideoListFinishNotifier implements Runnable {
    final VideoListResponseCallback owner;

    VideoListFinishNotifier(VideoListResponseCallback callback) {
        super();
        this.owner = callback;
    }

    @Override
    public void run() {
        if(this.owner.manager.eventListener != null) {
            this.owner.manager.eventListener.onEvent(this.owner.pageKey, true, null);
        }
    }
}
