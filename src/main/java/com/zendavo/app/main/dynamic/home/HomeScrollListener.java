/*
 * Watches list scrolling for the home fragment. When the ScrollChecker, built with 10, accepts a
 * scroll, it asks the fragment's controller to schedule playback for the visible range after 200
 * ms.
 */
package com.zendavo.app.main.dynamic.home;

import android.widget.AbsListView;

import com.zendavo.app.main.dynamic.video.ValueCallback;

class HomeScrollListener implements AbsListView.OnScrollListener {

    final DynamicHomeFragment fragment;

    ValueCallback.ScrollChecker scrollChecker;

    HomeScrollListener(DynamicHomeFragment fragment) {
        this.fragment = fragment;

        scrollChecker = new ValueCallback.ScrollChecker(10);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollChecker.checkScroll(fragment.listView, firstVisibleItem, visibleItemCount, totalItemCount)) {
            // No playback is scheduled until the fragment has an adapter.
            if (fragment.adapter != null) {
                fragment.getController().schedulePlay(firstVisibleItem, visibleItemCount, 200L);
            }
        }
    }
}
