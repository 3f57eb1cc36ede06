/*
 * The back button of the video detail screen; it finishes VideoDetailActivity.
 */
package com.zendavo.app.videodetail;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    BackClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
