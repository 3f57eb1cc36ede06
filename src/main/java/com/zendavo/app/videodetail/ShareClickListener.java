package com.zendavo.app.videodetail;

import android.view.View;

/**
 * A click listener that opens the video detail screen's share dialog.
 */
class ShareClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    ShareClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShareDialog();
    }
}
