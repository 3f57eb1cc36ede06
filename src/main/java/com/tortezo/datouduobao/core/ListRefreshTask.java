/*
 * Deferred step that replaces the list's live cells with its pending cells and notifies the
 * adapter. Mode 2 or 3 then ends a refresh, mode 1 ends load-more, and mode 0 reattaches the
 * adapter.
 */
package com.tortezo.datouduobao.core;

class ListRefreshTask extends DeferredCall {  
	final DTListView listView;
	final int mode;

	ListRefreshTask(DTListView listView, int mode) {
		this.listView = listView;
		this.mode = mode;
	}
	
	@Override
	protected void onResult(boolean canceled) {
		listView.cells.clear();
		listView.cells.addAll(listView.pendingCells);
		listView.adapter.notifyDataSetChanged();
		// The flag is cleared after one reattach, so later refreshes only notify.
		if(listView.needsAdapterReset) {
			listView.recyclerView.setAdapter(listView.adapter);
			listView.needsAdapterReset = false;
		}
		if(mode==2 || mode == 3){
			listView.finishRefresh();
		}else if(mode==1){
			listView.finishLoadMore();
			
		}else if(mode == 0) {
			listView.recyclerView.setAdapter(listView.adapter);
		}
	}
}
