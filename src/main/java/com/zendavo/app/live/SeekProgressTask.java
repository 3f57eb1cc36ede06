/*
 * Seeks playback to the given progress, sent as a percentage of the live's duration.
 */
package com.zendavo.app.live;

import com.brarario.android.media.MediaSdk;
import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.Checks;

class SeekProgressTask extends ActivityTask {

    SeekProgressTask(LiveReStartActivity owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    protected void execute(boolean success) {
        Checks.log("setLiveProgress进度：" + ((float) progress / (float) owner.liveInfo.getDuration() * 100), new Object[0]);
        // Float casts stop the division from truncating: 30000 of 120000 gives 25.0 where int
        // division gives 0. A zero duration gives a non-finite value rather than an exception.
        MediaSdk.seek(((float) progress / (float) owner.liveInfo.getDuration()) * 100);
    }

    private final LiveReStartActivity owner;
    private final int progress;
}
