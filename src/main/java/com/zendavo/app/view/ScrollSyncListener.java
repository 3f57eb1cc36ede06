/*
 * Keeps the indicator view's scroll position matched to its tab layout each time the view tree
 * reports a scroll change.
 */
package com.zendavo.app.view;

import android.view.ViewTreeObserver;

class ScrollSyncListener implements ViewTreeObserver.OnScrollChangedListener {
    final ShapeIndicatorView view;

    ScrollSyncListener(ShapeIndicatorView view) {
        super();
        this.view = view;
    }

    @Override
    public void onScrollChanged() {
        // Only a horizontal difference triggers the copy; the y value is copied along with it.
        if (view.tabLayout.getScrollX() != view.getScrollX()) {
            view.scrollTo(view.tabLayout.getScrollX(), view.tabLayout.getScrollY());
        }
    }
}
