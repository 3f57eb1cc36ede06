/*
 * Fades a ReversePagerView from fully opaque to fully transparent over 500 ms. When the fade ends,
 * FadeAnimationListener shows the stored title and message.
 */
package com.zendavo.app.view;

import android.view.animation.AlphaAnimation;

class FadeInRunnable implements Runnable {

    final ReversePagerView view;
    final String title;
    final String message;

    FadeInRunnable(ReversePagerView view, String title, String message) {
        this.view = view;
        this.title = title;
        this.message = message;
    }

    public void run() {
        // Without fillAfter the view returns to full opacity when the animation ends, so the new
        // text appears at once.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setAnimationListener(new FadeAnimationListener(this));
        view.startAnimation(animation);
    }
}
