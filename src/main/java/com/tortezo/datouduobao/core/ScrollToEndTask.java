/*
 * Deferred step that scrolls the list's RecyclerView down by the largest int, carrying it as far
 * as the content allows.
 */
package com.tortezo.datouduobao.core;

class ScrollToEndTask extends DeferredCall {  
	final DTListView listView;

	ScrollToEndTask(DTListView listView) {
		this.listView = listView;
	}
	
	@Override
	protected void onResult(boolean canceled) {
		listView.recyclerView.scrollBy(0,Integer.MAX_VALUE);
	}
}
