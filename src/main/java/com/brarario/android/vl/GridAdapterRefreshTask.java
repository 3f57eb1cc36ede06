package com.brarario.android.vl;

/**
 * Task that tells the grid's adapter its data changed, so the rows are redrawn.
 */
class GridAdapterRefreshTask extends ActivityTask {
	
	final VLGridView gridView;
	
	GridAdapterRefreshTask(VLGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	protected void execute(boolean success) {
		gridView.adapter.notifyDataSetChanged();
	}
}
