/*
 * Animator listener holding a LiveAnimationParentView whose end callback is empty, so attaching it
 * changes no behaviour.
 */
package com.zendavo.app.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The gift count's bounce needs nothing done when it ends.
 */
class GiftCountAnimatorListener extends AnimatorListenerAdapter {

    final LiveAnimationParentView parentView;

    GiftCountAnimatorListener(LiveAnimationParentView parentView) {
        this.parentView = parentView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
