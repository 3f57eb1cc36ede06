/*
 * Share-dialog listener for one video. A successful forward bumps the video's forward count, shows
 * a toast, refreshes the share display in the player's mini control bar and closes the dialog.
 * onShared shows the given reason and closes the dialog. onForward does nothing.
 */
package com.zendavo.app.main.dynamic.video;

import android.widget.Toast;

import com.zendavo.app.FLApplication;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.dialog.VideoDetailShareDialog;

class RoomInfoCallback implements VideoDetailShareDialog.ShareActionListener {
    final ListItemActionHandler handler;
    final VideoBean video;
    final VideoDetailShareDialog dialog;

    RoomInfoCallback(ListItemActionHandler handler, VideoBean video, VideoDetailShareDialog dialog) {
        this.handler = handler;
        this.video = video;
        this.dialog = dialog;
    }

    @Override
    public void onForward() {
    }

    @Override
    public void onForwardSucceeded() {
        video.forward_num++;
        Toast.makeText(FLApplication.getInstance(), "转发成功", Toast.LENGTH_LONG).show();
        handler.player.mMiniControlBar.updateShare(video);
        // The dialog may be null or already closed, so it is dismissed only when present and
        // showing.
        if ((dialog != null) && (dialog.isShowing())) {
            dialog.dismiss();
        }
    }

    @Override
    public void onShared(String reason) {
        Toast.makeText(FLApplication.getInstance(), reason, Toast.LENGTH_LONG).show();
        if ((dialog != null) && (dialog.isShowing())) {
            dialog.dismiss();
        }
    }
}
