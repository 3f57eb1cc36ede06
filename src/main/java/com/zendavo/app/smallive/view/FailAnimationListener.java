/*
 * Animation listener for the failed state: at animation start it puts the fail image on the upload
 * view's status icon and shows it, and at the end it clears the animation and hides the icon
 * again.
 */
package com.zendavo.app.smallive.view;

import android.view.View;
import android.view.animation.Animation;

import com.zendavo.app.R;

class FailAnimationListener implements Animation.AnimationListener {

    final VideoUploadView videoUploadView;

    FailAnimationListener(VideoUploadView view) {
        videoUploadView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        videoUploadView.statusIcon.clearAnimation();
        videoUploadView.statusIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        videoUploadView.statusIcon.setImageResource(R.mipmap.r_android_video_upload_fail);
        videoUploadView.statusIcon.setVisibility(View.VISIBLE);
    }

}
