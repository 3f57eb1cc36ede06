/*
 * Animation listener for the middle stage of a share icon's wiggle: when the 45 to -45 degree tilt
 * ends, it asks the dialog to turn that same icon back to 0 through rotateReset.
 */
package com.zendavo.app.smallive.view.dialog;

import android.view.View;
import android.view.animation.Animation;

class ShareIconReturnListener implements Animation.AnimationListener {

    final VideoShareDialog shareDialog;
    final View shareIcon;

    ShareIconReturnListener(VideoShareDialog dialog, View view) {
        this.shareDialog = dialog;
        this.shareIcon = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        shareDialog.rotateReset(shareIcon);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
