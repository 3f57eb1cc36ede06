package com.zendavo.app.videodetail;

import com.zendavo.app.view.refreshlistview.RefreshAbsListView;

/** Pull-down reloads and scroll-end loads the list of the tab that shows. */
class ListRefreshListener implements RefreshAbsListView.RefreshListener {
    final VideoDetailActivity activity;

    ListRefreshListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Tab 1 is praises, tab 2 is forwards, and any other value, 0 included, is replies. This
        // is the same mapping that PagerSelectListener uses, so both must change together.
        int tab = activity.headerView.getCurrentTabType();
        if (tab == 1) {
            activity.reloadHeart();
        } else if (tab == 2) {
            activity.reloadForward();
        } else {
            activity.reloadReply();
        }
    }

    @Override
    public void onLoadMore() {
        // The tab is read again on each call, so a load-more after switching tabs pages the list
        // that is now showing.
        int tab = activity.headerView.getCurrentTabType();
        if (tab == 1) {
            activity.loadMoreHeart();
        } else if (tab == 2) {
            activity.loadMoreForward();
        } else {
            activity.loadMoreReply();
        }
    }
}
