package com.zendavo.app.videocreate;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler bound to the main looper, so whatever is posted to it runs on the UI thread whichever
 * thread created it; it defines no message handling of its own.
 */
class PublishHandler extends Handler {
    final VideoPublishActivity activity;

    PublishHandler(VideoPublishActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
