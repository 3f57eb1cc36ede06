/*
 * Acts on two message codes for LiveReStartActivity before normal dispatch: 1792 writes msg.obj
 * and the log builder text to the media message view, and 2048 clears seeking. Because
 * dispatchMessage is overridden, the switch runs for every message, and super still dispatches
 * each one.
 */
package com.zendavo.app.live;

import android.os.Handler;
import android.os.Message;

import com.zendavo.app.config.ApiConfig;

class RestartHandler extends Handler {
    final LiveReStartActivity activity;

    RestartHandler(LiveReStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            // When logging is on, msg.obj must be non-null for 1792, since toString() is called on
            // it.
            case 1792:
                if (ApiConfig.enableLog) {
                    // The overlay text is written only when ApiConfig.enableLog is true.
                    activity.mediaMessageView.setText(msg.obj.toString() + "\n" + activity.logBuilder.toString());
                }
                break;
            case 2048:
                activity.seeking = false;
                break;
        }
        super.dispatchMessage(msg);
    }
}
