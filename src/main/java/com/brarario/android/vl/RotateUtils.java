/*
 * Static helpers that rotate a view about its own centre with linear timing, either once between
 * two angles or endlessly.
 */
package com.brarario.android.vl;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class RotateUtils {


    /**
     * Rotates from `from` to `to` degrees over `time` ms and keeps the final angle afterwards. A
     * null view is ignored.
     */
    public static final void rotate(View view, int from, int to, int time) {
        if (view != null) {
            RotateAnimation rotateAnimation = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(time);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            view.startAnimation(rotateAnimation);
        }
    }


    /**
     * Makes one full turn every `rate` ms, repeated forever (a repeat count of -1 means infinite).
     * Unlike rotate, the view must not be null.
     */
    public static final void spin(View view, int rate) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(rate);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }

}
