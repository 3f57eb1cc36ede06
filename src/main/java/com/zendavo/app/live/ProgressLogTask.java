/*
 * When run, logs the playback position for LiveReStartActivity, using the progress and duration
 * captured at construction.
 */
package com.zendavo.app.live;

import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;

class ProgressLogTask extends ActivityTask {
    final LiveReStartActivity activity;
    final int progress;
    final int duration;

    ProgressLogTask(LiveReStartActivity activity, int progress, int duration) {
        this.activity = activity;
        this.progress = progress;
        this.duration = duration;
    }

    @Override
    protected void execute(boolean timeout) {
        Checks.log("当前的进度时间：" + progress + "总时长：" + duration);
        Checks.log("当前播放的进度" + DensityUtils.formatDuration(duration - progress));
        // Example: duration 90000 and progress 30000 give 60000 on the previous line and 60 here,
        // after integer division by 1000. Both values pass through formatDuration.
        int seconds = (duration - progress) / 1000;
        Checks.log("当前播放的进度time：" + DensityUtils.formatDuration(seconds));
    }
}
