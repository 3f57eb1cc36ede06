/*
 * Completes the hiding of lookParent when the hide animation ends. It sets chatCleared and clears
 * animating, which GestureTouchListener reads to change its swipe handling and to stop swallowing
 * touches. The animation is cleared before the view is set GONE.
 */
package com.zendavo.app.live;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final LiveLookerActivity activity;

    HideAnimationListener(LiveLookerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.chatCleared = true;
        activity.animating = false;
        activity.lookParent.clearAnimation();
        activity.lookParent.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
