/*
 * Appends the next 39 sequential integers to a ListGridActivity's items, refreshes its adapter,
 * then ends the list's footer load.
 */
package com.zendavo.app.view.refreshlistview.example;

class GridLoadMoreTask implements Runnable {
	final ListGridActivity activity;

	GridLoadMoreTask(ListGridActivity activity) {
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
	}
}
