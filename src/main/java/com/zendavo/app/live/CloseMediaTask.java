/*
 * When run, closes the looker activity's currentUrl stream through MediaSdk.close, whatever the
 * timeout flag says.
 */
package com.zendavo.app.live;

import com.brarario.android.media.MediaSdk;
import com.brarario.android.vl.ActivityTask;

class CloseMediaTask extends ActivityTask {
    final LiveLookerActivity activity;

    CloseMediaTask(LiveLookerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(boolean timeout) {
        MediaSdk.close(activity.currentUrl);
    }
}
