/*
 * Runs from the callback's onStart: makes the parent visible unless its hidden flag is set, then
 * starts the big image view's animation.
 */
package com.zendavo.app.live.view.gift;

import android.view.View;

import com.brarario.android.vl.ActivityTask;

/**
 * 显示动画
 */
class LiveAnimationShowTask extends ActivityTask {

    final LiveAnimationCallback callback;

    LiveAnimationShowTask(LiveAnimationCallback liveAnimationCallback) {
        super();
        this.callback = liveAnimationCallback;
    }

    @Override
    protected void execute(boolean spare) {
        if (!this.callback.parentView.hidden) {
            this.callback.parentView.setVisibility(View.VISIBLE);
        }
        // The animation starts even while hidden, so playback and its onFinish chain continue
        // unseen.
        this.callback.parentView.bigImageView.startAnimation();
    }
}
