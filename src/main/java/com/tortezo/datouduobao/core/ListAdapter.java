/*
 * RecyclerView adapter that reads cells and factories directly from its DTListView. The viewType
 * stored in each ListCellData both selects the factory at creation and again at binding. Created
 * views sit inside a RelativeLayout frame sized full width by wrap content. The holder remembers
 * the inner view for later binds.
 */
package com.tortezo.datouduobao.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	final DTListView listView;

	ListAdapter(DTListView listView) {
		this.listView = listView;
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they are not stable across inserts or removals.
		return position;
	}

	@Override
	public int getItemCount() {
		return listView.cells.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// The view type passed in is the cell's viewType, which also serves as the key into
		// cellFactories.
		ListCellFactory<?> layout = (ListCellFactory<?>) listView.cellFactories.get(i);
		View itemView = layout.createView(listView, listView.inflater, viewGroup);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout frame = new RelativeLayout(listView.getContext());
		frame.addView(itemView, params);
		RecyclerView.ViewHolder holder = new ListViewHolder(this, frame);
		((ListViewHolder)holder).contentView = itemView;
		return holder;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// Position i indexes the live cells list, which ListRefreshTask replaces before notifying.
		ListCellData<?> cell = (ListCellData<?>) listView.cells.get(i);
		ListCellFactory<Object> cf = (ListCellFactory<Object>) listView.cellFactories.get(cell.viewType);
		View itemView = ((ListViewHolder) viewHolder).contentView;
		cf.bindView(listView, i, itemView, cell.data, cell.tag);
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getItemViewType(int position) {
		ListCellData<Object> cell = (ListCellData<Object>) listView.cells.get(position);
		return cell.viewType;
	}

};
