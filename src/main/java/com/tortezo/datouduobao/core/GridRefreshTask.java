/*
 * Deferred step that copies the grid's pending cells into its live list and notifies the adapter.
 * It then ends a refresh for mode 2 or 3, ends load-more for mode 1, or reattaches the adapter for
 * mode 0.
 */
package com.tortezo.datouduobao.core;

class GridRefreshTask extends DeferredCall {  
	final DTGridView grid;
	final int mode;

	GridRefreshTask(DTGridView grid, int mode) {
		this.grid = grid;
		this.mode = mode;
	}
	
	@Override
	protected void onResult(boolean canceled) {
		grid.cells.clear();
		grid.cells.addAll(grid.pendingCells);
		grid.adapter.notifyDataSetChanged();
		// Resetting the flag makes the reattach happen once per request.
		if(grid.needsAdapterReset) {
			grid.recyclerView.setAdapter(grid.adapter);
			grid.needsAdapterReset = false;
		}
		if(mode==2 || mode == 3){
			grid.finishRefresh();
		}else if(mode==1){
			grid.finishLoadMore();
			
		}else if(mode == 0) {
			grid.recyclerView.setAdapter(grid.adapter);
		}
	}
}
