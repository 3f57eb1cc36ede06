/*
 * Listener for a hide animation on the fragment's tip view: when the animation ends, the tip
 * becomes INVISIBLE and keeps its layout space. Start and repeat events do nothing.
 */
package com.zendavo.app.main.dynamic.hot;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final HotFragment fragment;

    HideAnimationListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart( Animation animation ) {

    }

    @Override
    public void onAnimationEnd( Animation animation ) {
        fragment.tipView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat( Animation animation ) {

    }
}
