/*
 * Scroll listener for MultiColmnVideoFragment. On every onScroll it asks a ScrollChecker, built
 * with a 10 px threshold, whether the list moved, and it saves the first visible item in the
 * fragment once the fragment has a data source.
 */
package com.zendavo.app.main.dynamic.video;

import android.widget.AbsListView;

/**
 * SCROLL LISTENER
 */
class ImageAnimator implements AbsListView.OnScrollListener {
    final MultiColmnVideoFragment fragment;

    ValueCallback.ScrollChecker scrollChecker;
    boolean visible;

    ImageAnimator(MultiColmnVideoFragment fragment) {
        this.fragment = fragment;
        scrollChecker = new ValueCallback.ScrollChecker(10);
        visible = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The checker runs on every callback because it keeps the last first-visible item and
        // child offset that the next call compares against.
        boolean scroll = this.scrollChecker.checkScroll(this.fragment.listView, firstVisibleItem, visibleItemCount, totalItemCount);
        if (this.fragment.dataSource != null) {
            this.fragment.saveCurrentPosition(firstVisibleItem);
        }

        if (visible != scroll) {
            visible = scroll;
        }
    }

}
