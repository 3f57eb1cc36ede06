/*
 * Reacts to a forward finished in the share dialog by raising the local share count, refreshing it
 * in the header and reloading the forward list.
 */
package com.zendavo.app.videodetail;

import com.zendavo.app.videodetail.model.VideoDetailShareDialog;

/** A forward done from the share dialog: the share count goes up and the forward list reloads. */
class ShareDialogListener implements VideoDetailShareDialog.ShareDialogListener {
    final VideoDetailActivity activity;

    ShareDialogListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareStart() {
    }

    @Override
    public void onShareFinish() {
        // The count is raised locally, not read from the server, so the header updates before the
        // forward list returns.
        activity.video.fnum++;
        activity.headerView.updateShareCountText();
        activity.reloadForward();
    }
}
