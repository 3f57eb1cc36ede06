/*
 * Animation listener that, when an icon's opening turn from 0 to 45 degrees ends, starts
 * ShareDialog.rotateOut on the same icon, linking the first and second steps.
 */
package com.zendavo.app.live.view.dialog;

import android.view.View;
import android.view.animation.Animation;

class ShareIconRotateListener implements Animation.AnimationListener {
    final ShareDialog dialog;
    final View view;

    ShareIconRotateListener(ShareDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animator) {
    }

    @Override
    public void onAnimationEnd(Animation animator) {
        dialog.rotateOut(this.view);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }
}
