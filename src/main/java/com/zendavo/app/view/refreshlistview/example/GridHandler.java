/*
 * Handler holding a ListGridActivity reference, used to post delayed load-more tasks.
 */
package com.zendavo.app.view.refreshlistview.example;

import android.os.Handler;

class GridHandler extends Handler {
	final ListGridActivity activity;

	GridHandler(ListGridActivity activity) {
		this.activity = activity;
	}
}
