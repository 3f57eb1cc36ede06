/*
 * When the user card's exit animation ends, puts the card back to its resting state and hides it.
 * It then posts LiveUserResetTask, which shows the next user.
 */
package com.zendavo.app.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brarario.android.vl.Dispatcher;

class LiveUserExitListener extends AnimatorListenerAdapter {

    final LiveUserView view;

    LiveUserExitListener(LiveUserView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 重置位置、透明度、隐藏
        view.setTranslationY(0);
        view.setAlpha(1f);
        view.setRunning(false);
        view.setVisibility(View.GONE);
        view.running = false;

        // Posted only after the reset above, so showNextUser sees a hidden card at its normal
        // position and opacity.
        Dispatcher.instance.post(0, 0, new LiveUserResetTask(this));
    }
}
