package com.tortezo.datouduobao.core;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class BoostLinearLayoutManager extends LinearLayoutManager {
	
	final DTListView.ListViewWrapper wrapper;
	
	/**
	 * Each scroll request is multiplied by this factor, e.g. dy 10 becomes 15.
	 */
	private double scaleFactor = 1.5;

	BoostLinearLayoutManager(DTListView.ListViewWrapper wrapper, Context context) {
		super(context);
		this.wrapper = wrapper;
	}

	// Scrolls by the scaled distance; reports the requested distance when the scaled one was fully consumed
	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		int z = super.scrollVerticallyBy((int)(scaleFactor*dy), recycler, state);
		// If less than the scaled distance was consumed, as at an edge, the real amount is
		// returned; otherwise dy is returned.
		if (z != ((int) (scaleFactor * dy))) {
			return z;
		} else {
			return dy;
		}
	}
	
}
