/*
 * Posted by ZipDownloadCallback after unpacking. It hands the gift's critical folder path to the
 * callback's critical listener, if one is set.
 */
package com.zendavo.app.live.gift.resource;

class NotifyCriticalRunnable implements Runnable {

    final ZipDownloadCallback callback;

    NotifyCriticalRunnable(ZipDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.criticalListener != null) {
            callback.criticalListener.onReady(callback.bean, callback.cache.getCriticalDir(callback.bean));
        }
    }

}
