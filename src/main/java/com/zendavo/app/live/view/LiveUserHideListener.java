/*
 * When the card's entry animation ends, starts the light animation. It then posts
 * LiveUserOutAnimationTask with 4 * 1000 as its first argument, matching the 4 s stay noted below,
 * so that task can play the card's out animation.
 */
package com.zendavo.app.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brarario.android.vl.Dispatcher;

class LiveUserHideListener extends AnimatorListenerAdapter {

    final LiveUserView view;

    LiveUserHideListener(LiveUserView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 停留4s
        view.startLightAnimation();

        Dispatcher.instance.post(4 * 1000, 0, new LiveUserOutAnimationTask(this));
    }
}
