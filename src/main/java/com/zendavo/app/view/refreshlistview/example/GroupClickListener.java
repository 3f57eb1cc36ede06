/*
 * Pinned-list click listener for ListGridPinnedActivity that toasts the tapped group's index after
 * the label 分组 and does nothing on child clicks.
 */
package com.zendavo.app.view.refreshlistview.example;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zendavo.app.view.refreshlistview.pinned.PinnedHeaderRefreshListView;

class GroupClickListener implements PinnedHeaderRefreshListView.OnPinnedItemClickListener {
	final ListGridPinnedActivity activity;

	GroupClickListener(ListGridPinnedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChildClick(AdapterView<?> parent, View view,
			int groupPosition, int childPosition, long id) {

	}

	@Override
	public void onGroupClick(AdapterView<?> parent, View view,
			int groupPosition, long id) {
		// Duration 0 is Toast.LENGTH_SHORT, so tapping group 3 briefly shows 分组3.
		Toast.makeText(activity.getApplicationContext(), "分组" + groupPosition,
				0).show();
	}

}
