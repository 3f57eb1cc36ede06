/*
 * Shows the live's remaining time as the duration minus the current position, formatted. Nothing
 * happens while liveInfo is null.
 */
package com.zendavo.app.live;

import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.DensityUtils;

/**
 * 更新直播剩余时间
 */
class RemainTimeUpdateTask extends ActivityTask {

    RemainTimeUpdateTask(LiveReStartActivity owner, int current) {
        this.owner = owner;
        this.current = current;
    }

    @Override
    protected void execute(boolean success) {
        if (owner.liveInfo != null) {
            // Integer division drops the remainder: a duration of 60000 with current 15500 gives
            // 44.
            int ss = (owner.liveInfo.getDuration() - current) / 1000;
            String time = DensityUtils.formatTime(ss);
            owner.timeView.setText(time);
        }
    }

    private final LiveReStartActivity owner;
    private final int current;
}
