/*
 * When run, closes LiveReStartActivity's playUrl stream through MediaSdk.close; the timeout flag
 * is ignored.
 */
package com.zendavo.app.live;

import com.brarario.android.media.MediaSdk;
import com.brarario.android.vl.ActivityTask;

class CloseRestartMediaTask extends ActivityTask {
    final LiveReStartActivity activity;

    CloseRestartMediaTask(LiveReStartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(boolean timeout) {
        MediaSdk.close(activity.playUrl);
    }
}
