/*
 * Animation listener that makes the upload view's status icon visible with the executing image
 * when an animation starts; its end callback is empty, so the icon stays shown after the animation
 * finishes.
 */
package com.zendavo.app.smallive.view;

import android.view.View;
import android.view.animation.Animation;

import com.zendavo.app.R;

class ExecutingShowAnimationListener implements Animation.AnimationListener {

    final VideoUploadView videoUploadView;

    ExecutingShowAnimationListener(VideoUploadView view) {

        videoUploadView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        videoUploadView.statusIcon.setVisibility(View.VISIBLE);
        videoUploadView.statusIcon.setImageResource(R.mipmap.r_android_video_upload_executing);
    }

}
