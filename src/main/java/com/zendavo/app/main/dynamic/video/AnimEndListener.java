/*
 * Animation listener that, when an animation ends, passes the float bar's animShow value to
 * setFloatBarShow; start and repeat events do nothing.
 */
package com.zendavo.app.main.dynamic.video;

import android.view.animation.Animation;

class AnimEndListener implements Animation.AnimationListener {

    final MiniControlBar floatBar;

    AnimEndListener(MiniControlBar floatBar) {
        this.floatBar = floatBar;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        floatBar.setFloatBarShow(floatBar.animShow);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
