/*
 * Reports the banner's position to the top-bar callback while the hot list scrolls.
 */
package com.zendavo.app.mainnew.home.hot;

import android.widget.AbsListView;

class HotScrollListener implements AbsListView.OnScrollListener {

    final HotFragment fragment;

    HotScrollListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // the banner is list row 1 (after the refresh header): past row 2 it is off screen
        if (fragment.topBarCallback == null || !fragment.isLoading)
            return;
        if (firstVisibleItem >= 2) {
            // -Integer.MAX_VALUE lies below any threshold, so HomeHotCallback reads it as past the
            // banner and turns the bar white.
            fragment.topBarCallback.onScrolled(-Integer.MAX_VALUE);
        } else {
            // While the banner can still be seen, its top edge, which goes negative as it scrolls
            // up, is the position.
            fragment.topBarCallback.onScrolled(fragment.bannerView.getTop());
        }
    }
}
