/*
 * One-shot layout listener that stores the ZoomImageView's width and height in viewWidth and
 * viewHeight after the first layout pass.
 */
package com.zendavo.app.view;

import android.view.ViewTreeObserver;

class ZoomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ZoomImageView view;

    ZoomLayoutListener(ZoomImageView view1) {
        this.view = view1;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // The listener removes itself on its first call, so later layout passes do not update the
        // stored size.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        view.viewWidth = view.getWidth();
        view.viewHeight = view.getHeight();
    }
}
