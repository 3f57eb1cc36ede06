/*
 * Click handler for one cover tile: when the adapter allows selection, it moves the highlight and
 * the selected path from the previously chosen holder to this one.
 */
package com.zendavo.app.smallive.adapter;

import android.view.View;

class CoverClickListener implements View.OnClickListener {
	VideoCoverRecyclerAdapter.PsersonViewHolder holder;
	VideoCoverRecyclerAdapter outer;
	String path;

	CoverClickListener(VideoCoverRecyclerAdapter outer, VideoCoverRecyclerAdapter.PsersonViewHolder holder, String path) {
		this.outer = outer;
		this.holder = holder;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		if (outer.selectable) {
			//select
			if (outer.selectedHolder != null) {
				outer.selectedHolder.setHighlighted(false);
			}
			outer.selectedHolder = holder;
			outer.selectedPath = path;
			outer.selectedHolder.setHighlighted(true);
		}

		// Runs even when selection is off, so every visible row is rebound and re-highlighted by
		// path comparison.
		outer.notifyDataSetChanged();
	}

}
