/*
 * Demonstrates a MixedGridAdapter that combines a block of 10 full-width items and a block of 20
 * three-column grid cells in one RefreshListView. The adapter supplies only counts, layout values
 * and item data, and reports which block comes first through hasSingleFirst, which returns
 * flipped. Each header refresh toggles flipped, ends the refresh and notifies the adapter, so the
 * two blocks swap places on every pull. Footer loads do nothing, and no data list is kept: each
 * item is its own position.
 */
package com.zendavo.app.view.refreshlistview.example;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.refreshlistview.mixedgrid.MixedGridAdapter;

public class MixedGridActivity extends Activity implements
		RefreshAbsListView.OnRefreshListener {

	private RefreshListView listView = null;
	private MixedAdapter adapter = null;
	/**
	 * Starts false, is toggled by each header refresh and is returned by hasSingleFirst.
	 */
	private boolean flipped = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new RefreshListView(this);
		setContentView(listView);
		// A null divider with zero height removes the list's own separator between rows.
		listView.setDivider(null);
		listView.setDividerHeight(0);

		adapter = new MixedAdapter(this);

		listView.setAdapter(adapter);

		listView.setBackgroundResource(android.R.color.white);
		listView.setOnRefreshListener(this);
		listView.setSelector(android.R.color.transparent);
	}

	@Override
	public void onHeaderRefresh() {
		flipped = !flipped;
		listView.setHeaderRefreshFinish(true);

		// Notifying after the toggle makes the list redraw with the new block order.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFooterLoad() {
	}

	private class MixedAdapter extends MixedGridAdapter {

		public MixedAdapter(Context context) {
			super(context);
		}

		@Override
		public View getSingleView(int position, View convertView,
				ViewGroup parent) {
			TextView item = null;
			if (null == convertView) {
				item = new TextView(MixedGridActivity.this);// create view
				// Single items are squares sized by getAvailableWidth().
				item.setLayoutParams(new LinearLayout.LayoutParams(
						getAvailableWidth(), getAvailableWidth()));
				item.setGravity(Gravity.CENTER);
				item.setBackgroundResource(android.R.color.darker_gray);
				item.setTextColor(Color.parseColor("#666666"));
			} else {
				item = (TextView) convertView;
			}
			// Replaces the gray background from creation with the shape_copy_bg drawable, on new
			// and recycled views alike.
			item.setBackgroundResource(R.drawable.shape_copy_bg);
			item.setText(getSingleItem(position).toString());
			return item;
		}

		@Override
		public View getGridView(int position, View convertView,
				ViewGroup parent) {
			TextView item = null;
			if (null == convertView) {
				item = new TextView(MixedGridActivity.this);// create view
				item.setLayoutParams(new LinearLayout.LayoutParams(
						getItemWidth(), getItemWidth()));
				item.setGravity(Gravity.CENTER);
				item.setBackgroundResource(android.R.color.darker_gray);
				item.setTextColor(Color.parseColor("#666666"));
			} else {
				item = (TextView) convertView;
			}
			item.setBackgroundResource(R.drawable.shape_copy_bg);
			// Grid cells also take their text from getSingleItem, which returns the position
			// passed in, so each cell shows that number.
			item.setText(getSingleItem(position).toString());
			return item;
		}

		@Override
		public int getColumnCount() {
			// Three cells per row, so the 20 grid cells make six full rows and one row of two.
			return 3;
		}

		@Override
		public int getSingleCount() {
			return 10;
		}

		@Override
		public int getGridCount() {
			return 20;
		}

		@Override
		public Object getSingleItem(int position) {
			return position;
		}

		@Override
		public boolean hasSingleFirst() {
			return flipped;
		}

		@Override
		public int getHorizontalSpacing() {
			// A spacing of 1 between cells in each direction.
			return 1;
		}

		@Override
		public int getVerticalSpacing() {
			return 1;
		}

	}
}
