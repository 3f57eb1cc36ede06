/*
 * Holder whose item view is the wrapping frame, and contentView is the factory's view that binding
 * fills.
 */
package com.tortezo.datouduobao.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class GridViewHolder extends RecyclerView.ViewHolder {
	final GridAdapter adapter;
	View contentView;

	public GridViewHolder(GridAdapter adapter, View frame) {
		super(frame);
		this.adapter = adapter;
	}
}
