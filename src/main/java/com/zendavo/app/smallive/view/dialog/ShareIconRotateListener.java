/*
 * Animation listener attached to a share icon's first 0 to 45 degree turn; when that turn ends, it
 * starts the dialog's rotateTilt on the same icon so the wiggle continues.
 */
package com.zendavo.app.smallive.view.dialog;

import android.view.View;
import android.view.animation.Animation;

class ShareIconRotateListener implements Animation.AnimationListener {

    final VideoShareDialog shareDialog;
    final View shareIcon;

    ShareIconRotateListener(VideoShareDialog dialog, View view) {
        this.shareDialog = dialog;
        this.shareIcon = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        shareDialog.rotateTilt(shareIcon);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
