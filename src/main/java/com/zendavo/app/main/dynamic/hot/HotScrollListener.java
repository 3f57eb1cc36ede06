/*
 * Drives playback scheduling, offset tracking, browse reporting and the refresh tip from the hot
 * fragment's list scroll events. The result of checkScroll acts as an idle flag: while it is true,
 * playback of the visible rows is scheduled. Browse reporting fires only when that flag changes,
 * with wasVisible holding its previous value.
 */
package com.zendavo.app.main.dynamic.hot;

import android.widget.AbsListView;

import com.zendavo.app.main.dynamic.video.ValueCallback;

class HotScrollListener implements AbsListView.OnScrollListener {
    final HotFragment fragment;
    ValueCallback.ScrollChecker preloadTracker;
    boolean wasVisible;

    HotScrollListener(HotFragment fragment) {
        this.fragment = fragment;
        preloadTracker = new ValueCallback.ScrollChecker(10);
        wasVisible = false;
    }

    @Override
    public void onScrollStateChanged( AbsListView view, int scrollState ) {

    }

    @Override
    public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount ) {
        final boolean isListScrollIdle = preloadTracker.checkScroll(fragment.listView, firstVisibleItem, visibleItemCount, totalItemCount);
        if (isListScrollIdle && fragment.adapter != null) {
            fragment.getPlayController().schedulePlay(firstVisibleItem, visibleItemCount, 200);
        }

        if (fragment.dataSource != null)
            fragment.setOffset(firstVisibleItem);

        if (wasVisible != isListScrollIdle) {
            wasVisible = isListScrollIdle;
            fragment.reportBrowse(isListScrollIdle, firstVisibleItem, visibleItemCount);
        }

        // From item 11 onward, a guide helper is created lazily on the fragment, and that helper's
        // own stored flag limits the tip to one showing.
        if (firstVisibleItem >= 11) {
            if (fragment.impressionTimer == null) {
                fragment.impressionTimer = new HotGuideHelper(fragment.getActivity());
            }
            fragment.impressionTimer.showRefreshTip();
        }
    }

}
