/*
 * Handles the first stage of the share icon wobble: when the 0-to-45-degree turn from
 * ShareDialog.startRotation ends, the same view goes to rotateBack. Start and repeat events are
 * ignored.
 */
package com.zendavo.app.topic;

import android.view.View;
import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
    final ShareDialog dialog;
    final View view;

    ExpandAnimationListener(ShareDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.rotateBack(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
