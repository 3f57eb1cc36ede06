/*
 * Listener for the stop-looker view's line-slide animation. It logs the start and end, and when
 * the animation ends it sets the target to the visibility chosen at construction.
 */
package com.zendavo.app.live.view;

import android.view.View;
import android.view.animation.Animation;

import com.brarario.android.vl.Checks;

/**
 * 移动竖线动画监听，动画结束后设置目标可见性
 */
class SlideAnimationListener implements Animation.AnimationListener {

    SlideAnimationListener(LiveStopLookerView owner, View target, int visibility) {
        this.owner = owner;
        this.target = target;
        this.visibility = visibility;
    }

    final LiveStopLookerView owner;
    final View target;
    final int visibility;

    @Override
    public void onAnimationStart(Animation animation) {
        Checks.log("动画开始");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Checks.log("动画结束");
        // The target keeps its current visibility while it moves, and the change happens only
        // here.
        target.setVisibility(visibility);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
