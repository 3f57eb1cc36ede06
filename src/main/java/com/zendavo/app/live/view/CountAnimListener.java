/*
 * Listener on a LiveGiftView's count animation that chains the queued counts.
 */
package com.zendavo.app.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * After a count step, the next combo count plays at once; with none queued the banner fades out
 * three seconds later unless more arrived.
 */
class CountAnimListener extends AnimatorListenerAdapter {

    final LiveGiftView view;

    CountAnimListener(LiveGiftView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.queue.size() > 0) {
            view.showNextCount();
        } else {
            // The queue is checked again after the 3000 ms wait, so a count that arrives during
            // the pause plays instead of the fade.
            view.postDelayed(() -> {
                if (view.queue.size() > 0) {
                    view.showNextCount();
                } else {
                    view.getOutAnimation().start();
                }
            }, 3000);
        }
    }
}
