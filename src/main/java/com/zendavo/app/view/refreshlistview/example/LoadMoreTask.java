/*
 * Runs one load-more step for ListActivity: appends 39 sequential integers after the current last
 * one, refreshes the adapter, then clears hasMore and marks the footer as having no more data.
 */
package com.zendavo.app.view.refreshlistview.example;

class LoadMoreTask implements Runnable {
	final ListActivity activity;

	LoadMoreTask(ListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int next = activity.items.size();
		for (int i = next, n = next + 39; i < n; i++) {
			activity.items.add(i);
		}
		activity.adapter.notifyDataSetChanged();
		activity.listView.finishFooterLoad();

		activity.hasMore = false;

		activity.listView.finishFooterLoad();
		activity.listView.setFooterRefreshNoMore(true);
	}
}
