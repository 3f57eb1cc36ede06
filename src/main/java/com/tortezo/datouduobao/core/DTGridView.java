/*
 * The grid form of the refresh view: a header container, a RecyclerView with a GridLayoutManager
 * and a footer container, plus an optional empty view laid over the grid. Cells gather in
 * pendingCells until refresh runs a GridRefreshTask, queued when called off the main thread and
 * run directly otherwise. cells holds what is shown, and the empty view follows it. findFactory
 * assigns view types and marks the adapter for reset whenever a new factory class appears.
 */
package com.tortezo.datouduobao.core;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh grid on a RecyclerView. Callers fill the pending cells (clearItems, addItems)
 * and publish them with refresh(mode). Each cell factory class becomes a view type: its index in
 * cellFactories.
 */
public class DTGridView extends DTRefreshLayout {

	/**
	 * cells is what the grid shows and pendingCells is what the next refresh publishes; keeping
	 * them apart lets callers rebuild the data without touching the shown cells.
	 */
	List<CellData<?>> cells = new ArrayList<CellData<?>>();
	List<CellData<?>> pendingCells = new ArrayList<CellData<?>>();
	List<CellFactory<?>> cellFactories = new ArrayList<CellFactory<?>>();
	/**
	 * Index-aligned with cellFactories: index i holds the class whose instance is at
	 * cellFactories[i].
	 */
	private List<Class<?>> factoryClasses = new ArrayList<Class<?>>();

	GridViewWrapper recyclerView;
	GridAdapter adapter;
	/**
	 * Starts true, and findFactory sets it again each time it registers a new class.
	 */
	boolean needsAdapterReset = true;
	LayoutInflater inflater;

	private RelativeLayout headerContainer;
	private RelativeLayout footerContainer;
	private View emptyView;

	public DTGridView(Context context, int spanCount) {
		super(context);
		inflater = LayoutInflater.from(context);
		// Built here, but this class never attaches it to the RecyclerView.
		adapter = new GridAdapter(this);

		// Child order is header, grid, footer: DTRefreshLayout lays them out by index.
		headerContainer = new RelativeLayout(context);
		addView(headerContainer, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		recyclerView = new GridViewWrapper(context);
		// spanCount is the number of columns.
		recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
		addView(recyclerView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		footerContainer = new RelativeLayout(context);
		addView(footerContainer, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setHeader(PullHeaderHost header) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The header is pinned to the lower edge of its container.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		headerContainer.addView(header.getHeaderContainer(), params);
		// Without this flag canScrollUp always returns false.
		recyclerView.hasHeader = true;
		super.setHeader(header);
	}

	@Override
	public void setFooter(PullFooterHost footer) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		footerContainer.addView(footer.getFooterContainer(), params);
		recyclerView.hasFooter = true;
		super.setFooter(footer);
	}

	public void clearItems() {
		// Only the pending list is cleared; the shown cells stay until the next refresh.
		pendingCells.clear();
	}

	public <T> void addItems(Class<? extends CellFactory<T>> factoryClass, List<? extends T> items) {
		// Registers the factory class on first use; every cell added by this call gets its view
		// type.
		int type = findFactory(factoryClass);
		for (T item : items) {
			CellData<T> cell = new CellData<T>();
			cell.viewType = type;
			cell.data = item;
			cell.tag = null;
			pendingCells.add(cell);
		}
	}

	/**
	 * Publishes the pending cells. Mode 0 sets the adapter again, so the grid starts from the top;
	 * 1 follows a load-more and scrolls to the end; 2 and 3 keep the position.
	 */
	public void refresh(int mode) {
		// Both branches use the same GridRefreshTask; run directly, it is called with
		// onResult(false).
		if (DensityUtil.isNotMainThread(getContext())) {
			TaskScheduler.INSTANCE.postTask(0, 0, new GridRefreshTask(this, mode));
		} else {
			new GridRefreshTask(this, mode).onResult(false);
		}
	}

	/**
	 * Replaces the view shown over the grid while it has no cells.
	 */
	public void setEmptyView(View view) {
		if (emptyView != null) {
			// Removes the previous view so that at most one empty view is a child.
			removeView(emptyView);
		}
		emptyView = view;
		if (view != null) {
			// Added after the header, grid and footer, so it is the fourth child and draws over
			// the grid; a null argument only removes the old view.
			addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			updateEmptyView();
		}
	}

	void finishRefresh() {
		updateEmptyView();
	}

	/**
	 * Package-private. With no cells the empty view shows and no scroll is tried.
	 */
	void finishLoadMore() {
		updateEmptyView();
		// Shows the newly appended cells at the end.
		if (cells.size() > 0) {
			recyclerView.smoothScrollToPosition(cells.size() - 1);
		}
	}

	private void updateEmptyView() {
		if (emptyView != null) {
			// Follows cells, not pendingCells, so pending items do not hide it.
			emptyView.setVisibility(cells.isEmpty() ? VISIBLE : GONE);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// DTRefreshLayout places only the first three children; the empty view covers the grid.
		if (emptyView != null) {
			// Uses the grid's bounds as placed by super.onLayout, so this must come after that
			// call.
			emptyView.layout(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
		}
	}

	private int findFactory(Class<?> factoryClass) {
		// Matches by class identity, so each class keeps one stable index. Example: A gets 0 and B
		// gets 1, and A again returns 0 with no new instance and no adapter reset.
		for (int i = factoryClasses.size() - 1; i >= 0; i--) {
			if (factoryClasses.get(i) == factoryClass) {
				return i;
			}
		}
		CellFactory<?> factory;
		try {
			// newInstance needs an accessible no-argument constructor; any exception, including
			// one thrown by that constructor, is rethrown as IllegalArgumentException.
			factory = (CellFactory<?>) factoryClass.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("cell factory needs a public no-argument constructor: " + factoryClass.getName(), e);
		}
		// The class and its instance are added together, so both lists keep the same length.
		factoryClasses.add(factoryClass);
		cellFactories.add(factory);
		needsAdapterReset = true;
		return cellFactories.size() - 1;
	}

	/**
	 * The RecyclerView the grid scrolls. A pull may start only at the top (with a header) or at
	 * the bottom (with a footer).
	 */
	public static class GridViewWrapper extends RecyclerView implements ScrollableChild {
		boolean hasHeader = false;
		boolean hasFooter = false;

		public GridViewWrapper(Context context) {
			super(context);
		}

		@Override
		public boolean canScrollUp() {
			// True only when a header is set and the grid can scroll no further up, that is, it
			// sits at its top.
			return hasHeader && !canScrollVertically(-1);
		}

		@Override
		public boolean canScrollDown() {
			// True only when a footer is set and the grid can scroll no further down.
			return hasFooter && !canScrollVertically(1);
		}
	}
}
