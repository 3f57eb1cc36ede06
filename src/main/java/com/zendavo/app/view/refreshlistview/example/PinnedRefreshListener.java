/*
 * Refresh listener for ListGridPinnedActivity that ends a header refresh or footer load as soon as
 * it starts, without changing any data.
 */
package com.zendavo.app.view.refreshlistview.example;

import com.zendavo.app.view.refreshlistview.RefreshAbsListView;

class PinnedRefreshListener implements RefreshAbsListView.OnRefreshListener {
	final ListGridPinnedActivity activity;

	PinnedRefreshListener(ListGridPinnedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh() {
		activity.listView.setHeaderRefreshFinish(true);
	}

	@Override
	public void onFooterLoad() {
		activity.listView.finishFooterLoad();
	}
}
