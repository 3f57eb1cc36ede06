package com.zendavo.app.main.home.hot;

import android.widget.AbsListView;

/**
 * Forwards list scrolling to the hot fragment. It hides the red packet while the list moves and
 * shows it again once scrolling is idle. It also reports the banner's top position to an optional
 * page listener.
 */
class HotScrollListener implements AbsListView.OnScrollListener {

    final HotFragment fragment;

    HotScrollListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (fragment.redPacketVisible) {
            if (scrollState == SCROLL_STATE_IDLE) {
                fragment.showRedPacket();
            } else {
                fragment.hideRedPacket();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.pageListener == null)
            return;
        // From the third visible row on, a fixed -Integer.MAX_VALUE is sent instead of the
        // banner's top.
        if (firstVisibleItem >= 2) {
            fragment.pageListener.onListScrolled(-Integer.MAX_VALUE);
        } else {
            fragment.pageListener.onListScrolled(fragment.bannerView.getTop());
        }
    }

}
