/*
 * Animation listener that sets a view's visibility around a fade, using the target alpha to tell a
 * fade-out from a fade-in.
 */
package com.brarario.android.vl;

import android.view.View;
import android.view.animation.Animation;

final class FadeAnimationListener implements Animation.AnimationListener {

    final float targetAlpha;
    final View target;

    FadeAnimationListener(float targetAlpha, View target) {
        this.targetAlpha = targetAlpha;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // For a fade-out (target alpha 0 or below) the view is hidden as soon as the animation
        // starts.
        if (this.targetAlpha <= 0.0f)
            this.target.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // For a fade-in (any positive alpha, e.g. 0.9) the view becomes visible only after the
        // animation ends.
        if (this.targetAlpha > 0.0f)
            this.target.setVisibility(View.VISIBLE);
    }
}
