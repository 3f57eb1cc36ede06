/*
 * Task that fades out the activity's toast view once it has been shown long enough, and otherwise
 * asks the activity to schedule another check.
 */
package com.brarario.android.vl;

import android.view.animation.AlphaAnimation;

import java.util.Date;

class HideToastTask extends ActivityTask {

    final VLActivity activity;

    HideToastTask(VLActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(boolean runUiThread) {
        long nowTime = new Date().getTime();
        final long toastHideGap = 5000;
        // Example: a toast shown at time T and checked at T+3000 ms is rescheduled. At T+5000 ms
        // or later it fades from 0.9 to 0 alpha over one second.
        if (nowTime - this.activity.lastToastTime >= toastHideGap) {
            AlphaAnimation animation = new AlphaAnimation(0.9f, 0f);
            animation.setDuration(1000);
            animation.setAnimationListener(new HideToastAnimationListener(this));
            // Clearing first stops any slide-in or earlier fade still running, so only this fade
            // plays.
            this.activity.toastView.clearAnimation();
            this.activity.toastView.startAnimation(animation);
        } else {
            this.activity.scheduleHideToast();
        }
    }
}
