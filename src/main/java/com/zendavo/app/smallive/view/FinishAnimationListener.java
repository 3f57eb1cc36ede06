/*
 * Animation listener that shows the upload view's status icon with the executing image while the
 * animation runs and, when it ends, clears the animation and passes control back to the view's
 * showUploading.
 */
package com.zendavo.app.smallive.view;

import android.view.View;
import android.view.animation.Animation;

import com.zendavo.app.R;

class FinishAnimationListener implements Animation.AnimationListener {

    final VideoUploadView videoUploadView;

    FinishAnimationListener(VideoUploadView view) {

        videoUploadView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        videoUploadView.statusIcon.clearAnimation();
        // Clearing the animation first leaves the icon untransformed for whatever
        // showUploading does.
        videoUploadView.showUploading();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The icon may have been left invisible by the executing or fail listeners, which hide it
        // when their animations end.
        videoUploadView.statusIcon.setVisibility(View.VISIBLE);
        videoUploadView.statusIcon.setImageResource(R.mipmap.r_android_video_upload_executing);
    }

}
