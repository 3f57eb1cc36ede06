/*
 * RecyclerView adapter that reads cells and cell factories straight from its DTGridView. Each
 * cell's viewType picks the factory that creates and binds its view. Every created view is wrapped
 * in a RelativeLayout frame at full width and wrapped height. The holder keeps the inner view, so
 * binding skips the frame.
 */
package com.tortezo.datouduobao.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	final DTGridView grid;

	GridAdapter(DTGridView grid) {
		this.grid = grid;
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so an item's id changes whenever cells shift.
		return position;
	}

	@Override
	public int getItemCount() {
		return grid.cells.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// The view type passed in is a cell's viewType, used here as the key into cellFactories.
		CellFactory<?> layout = (CellFactory<?>) grid.cellFactories.get(i);
		View itemView = layout.createView(grid, grid.inflater, viewGroup);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout frame = new RelativeLayout(grid.getContext());
		frame.addView(itemView, params);
		RecyclerView.ViewHolder holder = new GridViewHolder(this, frame);
		((GridViewHolder)holder).contentView = itemView;
		return holder;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		CellData<?> cell = (CellData<?>) grid.cells.get(i);
		// The factory is looked up again by the cell's viewType, so it is the same factory that
		// created this holder's view.
		CellFactory<Object> cf = (CellFactory<Object>) grid.cellFactories.get(cell.viewType);
		View itemView = ((GridViewHolder) viewHolder).contentView;
		cf.bindView(grid, i, itemView, cell.data, cell.tag);
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getItemViewType(int position) {
		CellData<Object> cell = (CellData<Object>) grid.cells.get(position);
		return cell.viewType;
	}

};
