/*
 * Animator listener that makes the gift view visible as the slide-in starts, so the view is on
 * screen for the whole animation; its end state is left untouched.
 */
package com.zendavo.app.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SlideInListener extends AnimatorListenerAdapter {

    final LiveGiftView view;

    SlideInListener(LiveGiftView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
