/*
 * Tracks an animation of the activity's lookParent view: on start the view is made visible, and on
 * end chatCleared and animating are reset, the animation is cleared, the view is kept visible and
 * the chat list is refreshed.
 */
package com.zendavo.app.live;

import android.view.View;
import android.view.animation.Animation;

class LiveAnimationListener implements Animation.AnimationListener {
    final LiveLookerActivity activity;

    LiveAnimationListener(LiveLookerActivity paramLiveLookerActivity) {
        this.activity = paramLiveLookerActivity;
    }

    public void onAnimationEnd(Animation paramAnimation) {
        this.activity.chatCleared = false;
        this.activity.animating = false;
        this.activity.lookParent.clearAnimation();
        this.activity.lookParent.setVisibility(View.VISIBLE);
        this.activity.refreshChatList();
    }

    public void onAnimationRepeat(Animation paramAnimation) {
    }

    public void onAnimationStart(Animation paramAnimation) {
        this.activity.lookParent.setVisibility(View.VISIBLE);
    }
}
