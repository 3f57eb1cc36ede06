/*
 * Waits for the fade that FadeInRunnable starts to end, then puts that runnable's title and
 * message into the ReversePagerView.
 */
package com.zendavo.app.view;

import android.view.animation.Animation;

import com.zendavo.app.Utils.ActivityUtils;

class FadeAnimationListener implements Animation.AnimationListener {
    final FadeInRunnable owner;

    FadeAnimationListener(FadeInRunnable fadeInRunnable) {
        this.owner = fadeInRunnable;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Skips the update while the view's activity is finishing, so no text is set on a view
        // that is going away.
        if (!ActivityUtils.isActivityFinishing(owner.view.getContext())) {
            owner.view.showText(owner.title, owner.message);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
