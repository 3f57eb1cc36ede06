/*
 * Animation listener that acts only when an animation ends. It cancels the animation, swaps the
 * back icon and its container to the cancel icon and click background, and clears the activity's
 * restartPending flag.
 */
package com.zendavo.app.smallive;

import android.view.animation.Animation;

import com.zendavo.app.R;

class NewVideoCancelAnimationListener implements Animation.AnimationListener {

    final NewVideoUpLoadActivity activity;

    NewVideoCancelAnimationListener(NewVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Start and repeat events are ignored, so all three activity fields change together only
        // here, after the animation has run to its end.
        animation.cancel();
        activity.backIcon.setBackgroundResource(R.mipmap.r_android_video_upload_cancel);
        activity.backContainer.setBackgroundResource(R.color.video_upload_back_click);
        activity.restartPending = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
