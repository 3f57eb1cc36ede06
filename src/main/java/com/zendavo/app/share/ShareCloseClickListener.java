/*
 * Click listener that finishes the share activity. The activity then reports a cancel unless a
 * share result has already arrived.
 */
package com.zendavo.app.share;

import android.view.View;

class ShareCloseClickListener implements View.OnClickListener {
    final ShareEntryActivity activity;

    ShareCloseClickListener(ShareEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
