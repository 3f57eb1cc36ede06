/*
 * Activity task that puts the back control into its normal state and clears the activity's
 * animating flag.
 */
package com.zendavo.app.smallive;

import android.view.View;

import com.zendavo.app.R;
import com.brarario.android.vl.ActivityTask;

class NewVideoShowViewsTask extends ActivityTask {

    final NewVideoUpLoadActivity activity;

    NewVideoShowViewsTask(NewVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(boolean isRunInUIThread) {
        activity.backContainer.setVisibility(View.VISIBLE);
        // Clears any animation still attached. The resources set next then replace the cancel icon
        // and background that NewVideoCancelAnimationListener sets.
        if (activity.backIcon.getAnimation() != null) {
            activity.backIcon.clearAnimation();
        }
        activity.backIcon.setBackgroundResource(R.mipmap.r_android_video_upload_back);
        activity.backContainer.setBackgroundResource(R.color.video_upload_back_normal);
        activity.animating = false;
    }
}
