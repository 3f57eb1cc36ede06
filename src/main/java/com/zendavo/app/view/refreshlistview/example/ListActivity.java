/*
 * Demonstrates a RefreshListView of plain integers with pull-to-refresh and a single delayed
 * load-more per refresh cycle. onCreate builds the list, attaches the inner ListAdapter over the
 * shared items list and seeds it with 0 to 29. A header refresh replaces the contents with 0 to 99
 * and re-arms loading through hasMore. A footer load posts a LoadMoreTask through ListHandler
 * after 500 ms; that task appends 39 numbers, clears hasMore and marks the footer as having no
 * more data, so the next footer load only ends the loading state.
 */
package com.zendavo.app.view.refreshlistview.example;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends Activity implements RefreshAbsListView.OnRefreshListener {

	RefreshListView listView = null;
	ListAdapter adapter = null;
	/**
	 * Shared with LoadMoreTask, which appends to it; the adapter reads it directly, so every
	 * change must be followed by notifyDataSetChanged.
	 */
	List<Integer> items = new ArrayList<Integer>();
	private Handler handler = null;
	/**
	 * Cleared by LoadMoreTask after one load and set again by onHeaderRefresh.
	 */
	boolean hasMore = true;

	public ListActivity() {
		// Built in the constructor, so the Handler binds to the Looper of the thread that creates
		// the activity and posted tasks run on that thread.
		handler = new ListHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new RefreshListView(this);
		setContentView(listView);
		listView.setSelector(android.R.color.transparent);
		listView.setBackgroundResource(android.R.color.white);
		listView.setDividerHeight(20);
		listView.setHeaderRefreshEnable(true);
		listView.setFooterRefreshEnable(true);
		listView.setOnRefreshListener(this);

		adapter = new ListAdapter();
		listView.setAdapter(adapter);
		for (int i = 0; i < 30; i++) {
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
		hasMore = true;
		// Undoes the no-more state set by LoadMoreTask so the footer can load again.
		listView.setFooterRefreshNoMore(false);
	}

	@Override
	public void onFooterLoad() {
		if (hasMore) {
			LoadMoreTask loadMoreTask = new LoadMoreTask(this);
			handler.postDelayed(loadMoreTask, 500);
		} else {
			listView.finishFooterLoad();
		}
	}

	class ListAdapter extends BaseAdapter {
		private ListAdapter() {
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView item = null;
			if (null == convertView) {
				item = new TextView(ListActivity.this);
				item.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				item.setGravity(Gravity.CENTER);
				item.setBackgroundResource(android.R.color.darker_gray);
				item.setTextColor(Color.parseColor("#666666"));
				convertView = item;
			} else {
				item = (TextView) convertView;
			}
			// Set again on every call so a recycled view also ends up with the gray background.
			item.setBackgroundResource(android.R.color.darker_gray);
			item.setText(getItem(position).toString());
			return convertView;
		}

	}

}
