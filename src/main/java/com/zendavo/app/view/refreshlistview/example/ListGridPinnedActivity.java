/*
 * Displays 100 groups of 30 text cells as a six-column grid under pinned group headers, with a
 * plain header view above them. onCreate requests the no-title feature before setContentView,
 * builds the PinnedHeaderRefreshListView, adds the header view, attaches the inner
 * PinnedGridAdapter over the sections list, and wires GroupClickListener and
 * PinnedRefreshListener, which toast group taps and end refreshes at once. The adapter reads
 * sections on demand, so filling the list after setAdapter only needs the final
 * notifyDataSetChanged.
 */
package com.zendavo.app.view.refreshlistview.example;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.view.refreshlistview.gridpinned.BasePinnedGridAdapter;
import com.zendavo.app.view.refreshlistview.pinned.PinnedHeaderRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ListGridPinnedActivity extends Activity {

	/**
	 * Six cells per grid row; the two span constants are what getHeaderSpan and getGroupSpan
	 * return.
	 */
	private static final int COLUMN_COUNT = 6;
	private static final int GROUP_SPAN = 2;
	private static final int HEADER_SPAN = 2;

	/**
	 * Package-visible so PinnedRefreshListener can end its refresh states.
	 */
	PinnedHeaderRefreshListView listView = null;
	private PinnedGridAdapter adapter = null;
	private List<Section> sections = new ArrayList<Section>();

	/**
	 * One group: the title shown in its pinned header and the cell texts below it.
	 */
	public static class Section {
		public String title;
		public ArrayList<String> items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before any content is set, so this has to come before
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		listView = new PinnedHeaderRefreshListView(this);
		listView.setBackgroundColor(getResources().getColor(
				android.R.color.white));
		listView.setSelector(android.R.color.transparent);

		listView.setDividerHeight(0);
		listView.setHeaderIsTranslucent(false);

		setContentView(listView);

		TextView headerView = createHeaderView();
		headerView.setText("header");

		listView.addHeaderView(headerView);

		adapter = new PinnedGridAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnPinnedItemClickListener(new GroupClickListener(this));

		listView.setOnRefreshListener(new PinnedRefreshListener(this));

		for (int i = 0; i < 100; i++) {
			Section section = new Section();
			section.title = "分组" + i;
			section.items = new ArrayList<String>();
			for (int j = 0; j < 30; j++) {
				// Each cell text spans two lines, e.g. 分组4, a newline, then 子项7.
				section.items.add("分组" + i + "\n子项" + j);
			}
			sections.add(section);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Black, padded, full-width TextView used for every group header.
	 */
	private TextView createDarkHeaderView() {
		TextView tmpView = new TextView(this);
		tmpView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tmpView.setBackgroundColor(Color.parseColor("#000000"));
		tmpView.setPadding(30, 30, 30, 30);
		tmpView.setTextColor(getResources().getColor(android.R.color.white));
		return tmpView;
	}

	/**
	 * White, padded view with black text for the header placed above the grid.
	 */
	private TextView createHeaderView() {
		TextView tmpView = new TextView(this);
		tmpView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tmpView.setBackgroundColor(getResources().getColor(
				android.R.color.white));
		tmpView.setPadding(30, 30, 30, 30);
		tmpView.setTextColor(getResources().getColor(android.R.color.black));
		return tmpView;
	}

	private class PinnedGridAdapter extends BasePinnedGridAdapter {

		public PinnedGridAdapter(Context context) {
			super(context);
		}

		@Override
		public int getSectionCount() {
			return sections.size();// group count
		}

		@Override
		public int getSectionItemCount(int section) {
			return sections.get(section).items.size();
		}

		public Object getSectionData(int section) {
			return sections.get(section).title;
		}

		@Override
		public Object getItemData(int section, int position) {
			return sections.get(section).items.get(position);
		}

		@Override
		public View getSectionView(int section, View convertView,
				ViewGroup parent) {
			TextView group = null;
			if (null == convertView) {
				// Recycled headers are TextViews from createDarkHeaderView, so only their text
				// needs updating.
				group = createDarkHeaderView();
				convertView = group;
			} else {
				group = (TextView) convertView;
			}
			group.setText(getSectionData(section).toString());
			return convertView;
		}

		@Override
		public View getItemView(int section, int position, View convertView,
				ViewGroup parent) {
			TextView item = null;
			if (null == convertView) {
				item = new TextView(ListGridPinnedActivity.this);// create view
				// Both sides use getItemWidth(), giving square cells.
				item.setLayoutParams(new LinearLayout.LayoutParams(
						getItemWidth(), getItemWidth()));
				item.setGravity(Gravity.CENTER);
				item.setBackgroundResource(android.R.color.darker_gray);
				item.setTextColor(Color.parseColor("#666666"));
			} else {
				item = (TextView) convertView;
			}
			item.setBackgroundResource(android.R.color.darker_gray);
			item.setText(getItemData(section, position).toString());
			// Returns item rather than convertView because the new-view branch never assigns
			// convertView.
			return item;
		}

		@Override
		public int getColumnCount() {
			return COLUMN_COUNT;
		}

		public int getHeaderSpan() {
			return HEADER_SPAN;
		}

		public int getGroupSpan() {
			return GROUP_SPAN;
		}

		/**
		 * Every section gets a header row.
		 */
		@Override
		public boolean hasSectionHeader(int section) {
			// has header view
			return true;
		}
	}

}
