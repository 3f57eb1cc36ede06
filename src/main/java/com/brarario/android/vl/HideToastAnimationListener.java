/*
 * Listener for the toast fade-out started by HideToastTask; only the end callback acts.
 */
package com.brarario.android.vl;

import android.view.View;
import android.view.animation.Animation;

class HideToastAnimationListener implements Animation.AnimationListener {

    final HideToastTask parent;

    HideToastAnimationListener(HideToastTask parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Reaches the activity through the parent task and marks the toast INVISIBLE, keeping its
        // layout space, once the fade completes.
        this.parent.activity.toastView.setVisibility(View.INVISIBLE);
    }
}
