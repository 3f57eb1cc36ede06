/*
 * Plays the user card's out animation, wrapped alone in an AnimatorSet. LiveUserHideListener posts
 * this task once the card's stay has passed.
 */
package com.zendavo.app.live.view;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.brarario.android.vl.ActivityTask;

class LiveUserOutAnimationTask extends ActivityTask {

    final LiveUserHideListener listener;

    LiveUserOutAnimationTask(LiveUserHideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void execute(boolean needExecute) {
        // 隐藏用户
        Animator animation = listener.view.getOutAnimation();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animation);
        animatorSet.start();
    }
}
