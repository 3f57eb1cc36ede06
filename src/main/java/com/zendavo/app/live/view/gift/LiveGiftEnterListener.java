/*
 * Makes the gift view visible as soon as its enter animation starts, so a view that was hidden
 * before is seen while the animation plays.
 */
package com.zendavo.app.live.view.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LiveGiftEnterListener extends AnimatorListenerAdapter {

    final LiveGiftView giftView;

    LiveGiftEnterListener(LiveGiftView view) {
        this.giftView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        giftView.setVisibility(View.VISIBLE);
    }
}
