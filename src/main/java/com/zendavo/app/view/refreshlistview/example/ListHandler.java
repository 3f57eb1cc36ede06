/*
 * Handler holding a ListActivity reference, used to post LoadMoreTask with a delay.
 */
package com.zendavo.app.view.refreshlistview.example;

import android.os.Handler;

class ListHandler extends Handler {
	final ListActivity activity;

	ListHandler(ListActivity activity) {
		this.activity = activity;
	}
}
