/*
 * Animator listener that puts a LiveGiftView back to its resting state when its fade-out ends.
 */
package com.zendavo.app.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zendavo.app.FLApplication;

/**
 * After the banner fades out it is reset and hidden, and the app is told (event 32786) so the
 * next gift can take its place.
 */
class FadeOutListener extends AnimatorListenerAdapter {

    final LiveGiftView view;

    FadeOutListener(LiveGiftView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Undoes the fade's movement and transparency, so the next show starts from the normal
        // position at full opacity.
        view.setTranslationY(0);
        view.setAlpha(1);
        view.setVisibility(View.GONE);
        view.giftImage.setSelect(false);
        // Cleared only after the reset, so the banner is already hidden and at rest by the time it
        // counts as not running.
        view.running = false;
        FLApplication.getInstance().getEventBus().dispatch(32786, null, null);
    }
}
