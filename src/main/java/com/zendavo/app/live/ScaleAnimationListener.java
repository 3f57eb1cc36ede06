/*
 * Chains a repeating effect on yaoDuoBaoButton. Each time the stored scale animation ends, a
 * ShowViewAnimationTask is posted through Dispatcher and restarts the same animation. The loop
 * stops once the activity is finishing or the button is no longer visible.
 */
package com.zendavo.app.live;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.brarario.android.vl.Dispatcher;

class ScaleAnimationListener implements Animation.AnimationListener {
    final LiveLookerActivity activity;
    final ScaleAnimation animation;

    ScaleAnimationListener(LiveLookerActivity activity, ScaleAnimation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Dispatcher.instance.post(0, 0, new ShowViewAnimationTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
