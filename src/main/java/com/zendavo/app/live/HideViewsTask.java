/*
 * When run, hides the blurred cover and loading indicators and shows the logo text. onStreamReady
 * is called only when streamStarted and roomInfoReady are both true, the same test
 * LiveInfoCallback makes after setting roomInfoReady.
 */
package com.zendavo.app.live;

import android.view.View;

import com.brarario.android.vl.ActivityTask;

class HideViewsTask extends ActivityTask {
    final LiveLookerActivity activity;

    HideViewsTask(LiveLookerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(boolean timeout) {
        activity.parentImage.setVisibility(View.GONE);
        activity.loadingIcon.setVisibility(View.GONE);
        activity.setLoadingVisible(false);
        activity.logoText.setVisibility(View.VISIBLE);

        //播放成功
        if (activity.streamStarted && activity.roomInfoReady) {
            activity.onStreamReady();
        }
    }
}
