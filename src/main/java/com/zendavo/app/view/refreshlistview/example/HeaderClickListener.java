/*
 * Click listener for PinnedActivity's list header that shows a long toast (duration 1,
 * Toast.LENGTH_LONG) reading header.
 */
package com.zendavo.app.view.refreshlistview.example;

import android.view.View;
import android.widget.Toast;

class HeaderClickListener implements View.OnClickListener {
	final PinnedActivity activity;

	HeaderClickListener(PinnedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(activity.getApplicationContext(), "header", 1).show();
	}
}
