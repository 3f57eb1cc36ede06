/*
 * Shows integers as grid rows inside a RefreshListView by supplying a BaseGridAdapter subclass
 * with three columns and square cells. onCreate seeds the shared items list with 0 to 9999, and a
 * header refresh replaces it with 0 to 99. Each footer load posts a GridLoadMoreTask through
 * GridHandler after 500 ms to append 39 more. No end-of-data state is kept here, so every footer
 * load appends another 39 numbers.
 */
package com.zendavo.app.view.refreshlistview.example;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.refreshlistview.grid.BaseGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListGridActivity extends Activity implements
		RefreshAbsListView.OnRefreshListener {

	private static final String TAG = ListGridActivity.class.getSimpleName();

	/**
	 * Cells per grid row, returned by getColumnCount.
	 */
	private static final int SPAN_PER_ROW = 3;
	/**
	 * The span values below, all 2, are what the adapter's span getters return.
	 */
	private static final int SPAN_ITEM = 2;
	private static final int SPAN_SECTION = 2;
	private static final int SPAN_HEADER = 2;
	private static final int SPAN_FOOTER = 2;

	RefreshListView listView = null;
	GridAdapter adapter = null;
	/**
	 * Read by GridAdapter for its item count and extended by GridLoadMoreTask; since it is only
	 * ever filled with 0 upward and appended from its size, entry i always holds i.
	 */
	List<Integer> items = new ArrayList<Integer>();

	private Handler handler = null;

	public ListGridActivity() {
		handler = new GridHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new RefreshListView(this);
		setContentView(listView);
		listView.setSelector(android.R.color.transparent);
		listView.setBackgroundResource(android.R.color.white);

		listView.setDividerHeight(0);
		// 2-pixel padding on every side around the grid.
		listView.setPadding(2, 2, 2, 2);
		
		listView.setOnRefreshListener(this);

		adapter = new GridAdapter(this);
		listView.setAdapter(adapter);
		for (int i = 0; i < 10000; i++) {
			items.add(i);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onHeaderRefresh() {
		List<Integer> newItems = new ArrayList<Integer>();
		for (int i = 0; i < 100; i++) {
			newItems.add(i);
		}
		items.clear();
		items.addAll(newItems);
		adapter.notifyDataSetChanged();
		listView.setHeaderRefreshFinish(true);
	}

	@Override
	public void onFooterLoad() {
		// load more
		GridLoadMoreTask loadMoreTask = new GridLoadMoreTask(this);
		// The task runs 500 ms later on the thread whose Looper GridHandler was bound to when the
		// activity was constructed.
		handler.postDelayed(loadMoreTask, 500);
	}


	class GridAdapter extends BaseGridAdapter {

		public GridAdapter(Context context) {
			super(context);
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public Object getRowData(int position) {
			// Returns the position itself; because items[i] equals i, each cell still shows its
			// stored number.
			return position;
		}

		@Override
		public View getItemView(int position, View convertView, ViewGroup parent) {
			TextView item = null;
			if (null == convertView) {
				item = new TextView(ListGridActivity.this);// create view
				// Both sides use getItemWidth(), so every cell is a square of equal size.
				item.setLayoutParams(new LinearLayout.LayoutParams(
						getItemWidth(), getItemWidth()));
				item.setGravity(Gravity.CENTER);
				item.setBackgroundResource(android.R.color.darker_gray);
				item.setTextColor(Color.parseColor("#666666"));
				convertView = item;
			} else {
				item = (TextView) convertView;
			}
			// Reapplied on every call so recycled cells also get the gray background.
			item.setBackgroundResource(android.R.color.darker_gray);
			item.setText(getRowData(position).toString());
			return convertView;
		}

		@Override
		public int getColumnCount() {
			return SPAN_PER_ROW;
		}

		public int getItemSpan() {
			return SPAN_ITEM;
		}

		public int getHeaderSpan() {
			return SPAN_HEADER;
		}

		public int getSectionSpan() {
			return SPAN_SECTION;
		}

		public int getFooterSpan() {
			return SPAN_FOOTER;
		}
	}

}
