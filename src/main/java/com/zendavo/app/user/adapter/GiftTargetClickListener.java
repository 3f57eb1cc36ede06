/*
 * Avatar click handler for other-mode rows of GiftRecordAdapter. It opens ProfileActivity for the
 * uid of the record at the captured position, read from the adapter's list at click time.
 */
package com.zendavo.app.user.adapter;

import android.view.View;

import com.zendavo.app.module.profile.ProfileActivity;

class GiftTargetClickListener implements View.OnClickListener {

	final GiftRecordAdapter adapter;
	final int position;

	GiftTargetClickListener(GiftRecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ProfileActivity.start(adapter.activity, "" + adapter.gifts.get(position).getUid());
	}
}
