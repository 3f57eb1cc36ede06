/*
 * Runnable that smooth-scrolls a VLPagerIndicator horizontally to centre one child view.
 */
package com.brarario.android.vl;

import android.view.View;

/**
 * Scrolls the indicator strip so that the selected indicator sits in the middle.
 */
class ScrollToChildTask implements Runnable {

    final VLPagerIndicator indicator;
    final View child;

    ScrollToChildTask(VLPagerIndicator indicator, View child) {
        this.indicator = indicator;
        this.child = child;
    }

    @Override
    public void run() {
        // A page without an indicator view (count changed meanwhile) is skipped.
        if (this.child == null) {
            return;
        }
        // Example: child left 300, child width 100 and strip width 500 give 300 - (500 - 100) / 2
        // = 100.
        int scrollPos = this.child.getLeft() - (this.indicator.getWidth() - this.child.getWidth()) / 2;
        this.indicator.smoothScrollTo(scrollPos, 0);
    }
}
