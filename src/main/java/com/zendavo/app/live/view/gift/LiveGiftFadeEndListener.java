/*
 * Animator listener holding a LiveGiftView; its onAnimationEnd is empty, so nothing happens when
 * the animation it is attached to ends.
 */
package com.zendavo.app.live.view.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 动画完成结束
 */
class LiveGiftFadeEndListener extends AnimatorListenerAdapter {

    final LiveGiftView giftView;

    LiveGiftFadeEndListener(LiveGiftView liveGiftView) {
        super();
        this.giftView = liveGiftView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
