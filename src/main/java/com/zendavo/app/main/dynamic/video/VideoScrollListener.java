/*
 * Scroll listener for the video fragment's list. On each scroll it asks a ScrollChecker built with
 * 10 whether the list counts as visible, and if so schedules playback of the visible range with a
 * delay of 200. It then saves the first visible position, and reports browsing only when the
 * visibility flips.
 */
package com.zendavo.app.main.dynamic.video;

import android.widget.AbsListView;

class VideoScrollListener implements AbsListView.OnScrollListener {
    final VideoFragment fragment;
    ValueCallback.ScrollChecker scrollTracker;
    boolean wasVisible;

    VideoScrollListener(VideoFragment fragment) {
        this.fragment = fragment;
        this.scrollTracker = new ValueCallback.ScrollChecker(10);
        this.wasVisible = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean visible = this.scrollTracker.checkScroll(this.fragment.mListView, firstVisibleItem, visibleItemCount, totalItemCount);
        if (visible && this.fragment.mAdapter != null) {
            this.fragment.getScrollHandler().schedulePlay(firstVisibleItem, visibleItemCount, 200L);
        }

        if (fragment.mVideoStore != null) {
            fragment.saveCurrentPosition(firstVisibleItem);
        }

        // wasVisible starts false, so the first report comes on the first scroll that counts as
        // visible.
        if (wasVisible != visible) {
            wasVisible = visible;
            fragment.reportBrowse(visible, firstVisibleItem, visibleItemCount);
        }

    }
}
