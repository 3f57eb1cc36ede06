/*
 * Cleans up a LiveGiftView after its hide animation: restores translation and alpha, marks it not
 * running, hides it, deselects its gift image and dispatches event 32786 with no payload on the
 * application event bus.
 */
package com.zendavo.app.live.view.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zendavo.app.FLApplication;

/**
 * 隐藏礼物
 */
class LiveGiftHideListener extends AnimatorListenerAdapter {

    final LiveGiftView giftView;

    LiveGiftHideListener(LiveGiftView liveGiftView) {
        this.giftView = liveGiftView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Translation and alpha are reset before hiding, so the next showing starts at its normal
        // position and full opacity.
        this.giftView.setTranslationY(0);
        this.giftView.setAlpha(1);
        this.giftView.setRunning(false);
        this.giftView.setVisibility(View.GONE);
        this.giftView.giftImage.setSelect(false);
        FLApplication.getInstance().getEventBus().dispatch(32786,null,null);
        this.giftView.running = false;
    }
}
