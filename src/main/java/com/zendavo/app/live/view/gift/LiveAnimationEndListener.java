/*
 * Animator listener tied to a LiveAnimationParentView; its end and repeat callbacks are both
 * empty, so attaching it changes nothing when the animation ends or repeats.
 */
package com.zendavo.app.live.view.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 飘屏动画完成结束
 */
class LiveAnimationEndListener extends AnimatorListenerAdapter {

    final LiveAnimationParentView parentView;

    LiveAnimationEndListener(LiveAnimationParentView parentView) {
        this.parentView = parentView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
