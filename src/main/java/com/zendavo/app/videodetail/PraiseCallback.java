/*
 * Handles the server's reply to a praise. On success it updates the video and the screen and
 * reloads the praise list; on failure it shows the server message.
 */
package com.zendavo.app.videodetail;

import android.widget.Toast;

import com.brarario.android.vl.ShareListener;

/** A praise the server took: the video is marked praised, its count goes up and the praise list reloads. */
class PraiseCallback extends ShareListener<Object> {
    final VideoDetailActivity activity;

    PraiseCallback(VideoDetailActivity activity, Object holder, int mode) {
        super(holder, mode);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean success) {
        // Once the activity is finishing, the reply is dropped.
        if (activity.isFinishing()) {
            return;
        }
        if (success) {
            activity.video.setPraised();
            // The count is raised on the local video, not read back from the server, so the header
            // shows the new count at once.
            activity.video.hnum++;
            activity.headerView.updatePraiseInfo();
            activity.updatePraiseIcon();
            // The praise list is reloaded last, after the counts and icon have already changed.
            activity.reloadHeart();
        } else {
            Toast.makeText(activity.getApplicationContext(), getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
