/*
 * Runnable, posted after the finish stay time, that sets HEADER_REFRESH_TO_HIDDEN and animates the
 * header's visible height to zero; computeScroll applies the animation and then resets the header.
 */
package com.zendavo.app.view.refreshlistview;

class HeaderHideTask implements Runnable {
    final RefreshListView listView;

    HeaderHideTask(final RefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.handler.removeCallbacks(this);
        listView.refreshState = RefreshState.HEADER_REFRESH_TO_HIDDEN;
        listView.animateScrollTo(listView.headerView.getVisiableHeight(), -listView.headerView.getVisiableHeight());
    }

}
