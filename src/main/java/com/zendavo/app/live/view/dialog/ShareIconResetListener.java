/*
 * Animation listener that, when an icon's swing from 45 to -45 degrees ends, asks ShareDialog to
 * turn the same icon back to 0, the final step of the show animation.
 */
package com.zendavo.app.live.view.dialog;

import android.view.View;
import android.view.animation.Animation;

class ShareIconResetListener implements Animation.AnimationListener {
    final ShareDialog dialog;
    final View view;

    ShareIconResetListener(ShareDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animator) {
    }

    @Override
    public void onAnimationEnd(Animation animator) {
        dialog.resetRotation(this.view);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }
}
