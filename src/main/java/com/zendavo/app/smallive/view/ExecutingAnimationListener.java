/*
 * Animation listener that puts the executing image on the upload view's status icon when an
 * animation starts, and clears the animation and hides the icon once it ends.
 */
package com.zendavo.app.smallive.view;

import android.view.View;
import android.view.animation.Animation;

import com.zendavo.app.R;

class ExecutingAnimationListener implements Animation.AnimationListener {

    final VideoUploadView videoUploadView;

    ExecutingAnimationListener(VideoUploadView view) {

        videoUploadView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing first drops any fill-after transform, so the hidden icon is untransformed when
        // it is next shown.
        videoUploadView.statusIcon.clearAnimation();
        videoUploadView.statusIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        videoUploadView.statusIcon.setImageResource(R.mipmap.r_android_video_upload_executing);
    }

}
