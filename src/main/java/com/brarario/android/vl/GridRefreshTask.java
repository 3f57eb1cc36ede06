package com.brarario.android.vl;

/**
 * Task that moves the grid's pending items into its live list, then notifies and, if marked dirty,
 * re-attaches the adapter. Afterwards it does a follow-up step chosen by the refresh type.
 */
class GridRefreshTask extends ActivityTask {
	
	final VLGridView gridView;
	final int refreshType;
	
	GridRefreshTask(VLGridView gridView, int type) {
		this.gridView = gridView;
		this.refreshType = type;
	}

	@Override
	protected void execute(boolean success) {
		gridView.items.clear();
		gridView.items.addAll(gridView.pendingItems);
		gridView.adapter.notifyDataSetChanged();
		if (gridView.adapterDirty) {
			gridView.gridView.setAdapter(gridView.adapter);
			gridView.adapterDirty = false;
		}
		// Types 2 and 3 restore the sticky scroll position, 1 removes the last view, 0 sets the
		// adapter again, and any other value does nothing more.
		if (refreshType == 2
				|| refreshType == 3) {
			gridView.restoreStickyPosition();
		} else if (refreshType == 1) {
			gridView.removeLastView();
		} else if (refreshType == 0) {
			gridView.gridView.setAdapter(gridView.adapter);
		}
	}
}
