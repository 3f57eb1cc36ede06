/*
 * Handles the middle stage of the share icon wobble: when the 45-to-minus-45-degree turn from
 * ShareDialog.rotateBack ends, the same view goes to settleIcon, which turns it back to 0.
 */
package com.zendavo.app.topic;

import android.view.View;
import android.view.animation.Animation;

class SettleAnimationListener implements Animation.AnimationListener {

    final ShareDialog dialog;
    final View view;

    SettleAnimationListener(ShareDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.settleIcon(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
