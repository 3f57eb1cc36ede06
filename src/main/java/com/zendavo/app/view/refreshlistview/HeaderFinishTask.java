/*
 * Runnable that finishes a header refresh once the minimum refresh time has passed, removing
 * itself from the list's handler before calling finishHeaderRefresh.
 */
package com.zendavo.app.view.refreshlistview;

class HeaderFinishTask implements Runnable {
    final RefreshListView listView;
    final boolean success;

    HeaderFinishTask(final RefreshListView listView, final boolean success) {
        this.listView = listView;
        this.success = success;
    }

    @Override
    public void run() {
        listView.handler.removeCallbacks(this);
        listView.finishHeaderRefresh(success);
    }
}
