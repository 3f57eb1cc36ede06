/*
 * Animation listener for the red pack icon on the host's live view. Only the end callback acts,
 * clearing the icon's animation once it finishes.
 */
package com.zendavo.app.live.view;

import android.view.animation.Animation;

/**
 * Leaves the red pack icon at its full size when its pulse ends.
 */
class HongbaoAnimationListener implements Animation.AnimationListener {

    final LivingAuthorView view;

    HongbaoAnimationListener(LivingAuthorView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.hongbaoIcon.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
