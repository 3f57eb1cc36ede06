/*
 * When run, hides LiveReStartActivity's cover and loading views and stops the loading animation.
 * updateLiveInfo is called only if statsSent and liveBegun are both true, the same pair
 * RestartInfoCallback tests after setting statsSent.
 */
package com.zendavo.app.live;

import android.view.View;

import com.brarario.android.vl.ActivityTask;

class HideRestartViewsTask extends ActivityTask {
    final LiveReStartActivity activity;

    HideRestartViewsTask(LiveReStartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(boolean timeout) {
        activity.parentView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.GONE);
        activity.setLoadingAnimating(false);
        if (activity.statsSent && activity.liveBegun) {
            activity.updateLiveInfo();
        }
    }
}
