/*
 * Pinned-list click listener for PinnedActivity that shows a long toast with either the tapped
 * group header's own text or the child row's item, read back through the activity's adapter.
 */
package com.zendavo.app.view.refreshlistview.example;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zendavo.app.view.refreshlistview.pinned.PinnedHeaderRefreshListView;

class ItemClickListener implements PinnedHeaderRefreshListView.OnPinnedItemClickListener {
	final PinnedActivity activity;

	ItemClickListener(PinnedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupClick(AdapterView<?> parent, View view,
			int groupPosition, long id) {
		// The group view is cast to TextView, so a header of any other view type would throw
		// ClassCastException here.
		Toast.makeText(
				activity.getApplicationContext(),
				((android.widget.TextView) view).getText().toString(),
				1).show();
	}

	@Override
	public void onChildClick(AdapterView<?> parent, View view,
			int groupPosition, int childPosition, long id) {
		// getSectionItem returns the row's string, e.g. 分组2子项4 for group 2, child 4.
		Toast.makeText(activity.getApplicationContext(),
				this.activity.adapter.getSectionItem(groupPosition, childPosition).toString(),
				1).show();
	}
	
}
