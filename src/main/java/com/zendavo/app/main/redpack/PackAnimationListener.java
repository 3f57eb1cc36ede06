/*
 * Runs the second half of the pack-opening sequence. When the fade-out started by hideReadyLayout
 * ends, it hides the ready panel and shows the get panel. It then fades the get panel in while
 * sliding it down into place. It reads and writes the view fields of the RedPackLayout it was
 * built with.
 */
package com.zendavo.app.main.redpack;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

class PackAnimationListener implements Animation.AnimationListener {

    final RedPackLayout layout;

    PackAnimationListener(RedPackLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The panels are swapped only once the fade has finished, so the ready panel stays on
        // screen for the whole 800 ms fade-out.
        layout.readyLayout.setVisibility(View.GONE);
        layout.getLayout.setVisibility(View.VISIBLE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(400);
        alphaAnimation.setFillAfter(true);

        // Starts 20% of its own height above its final position (fromY -0.2) and ends at 0,
        // decelerating over the same 400 ms as the alpha fade.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -0.2f, TranslateAnimation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(400);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new DecelerateInterpolator());

        // false lets each child keep its own interpolator instead of sharing one set-wide
        // interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        layout.getLayout.startAnimation(animationSet);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
