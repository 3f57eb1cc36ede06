/*
 * An animation listener for the top-person view that logs the start and end of an animation. When
 * the animation ends, it applies the visibility fixed at construction to its target, so a
 * slide-out can leave the view hidden.
 */
package com.zendavo.app.live.view;

import android.view.View;
import android.view.animation.Animation;

import com.brarario.android.vl.Checks;

/**
 * 动画监听，动画结束后设置目标可见性
 */
class LiveTopAnimationListener implements Animation.AnimationListener {

    LiveTopAnimationListener(LiveTopPersonView owner, View target, int visibility) {
        this.owner = owner;
        this.target = target;
        this.visibility = visibility;
    }

    final LiveTopPersonView owner;
    final View target;
    final int visibility;

    @Override
    public void onAnimationStart(Animation animation) {
        Checks.log("动画开始");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Checks.log("动画结束");
        // Visibility changes only at the end so that the view stays on screen for the whole slide.
        target.setVisibility(visibility);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
