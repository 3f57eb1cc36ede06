/*
 * Reacts to the main player of VideoBarrageActivity. Each progress report enables the player
 * controls, and a state change to 0 switches the screen to the end layout. The other callbacks do
 * nothing.
 */
package com.zendavo.app.videodetail.fullscreen;

import android.view.View;

import com.zendavo.app.Utils.KeyboardHelper;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.main.dynamic.video.PlayerView;
import com.zendavo.app.module.follow.FollowManager;

class VideoPlayerListener implements PlayerView.PlayerViewListener {

    final VideoBarrageActivity activity;

    VideoPlayerListener(VideoBarrageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStarted(PlayerView playerView) {

    }

    @Override
    public void onProgressChanged(PlayerView playerView, int duration, int progress) {
        activity.setPlayerControlsEnabled(true);
    }

    @Override
    public void onBufferingUpdate(PlayerView playerView, int percent, int netSpeed) {

    }

    @Override
    public void onPlayCompleted(PlayerView playerView) {

    }

    @Override
    public void onPlayStateChanged(PlayerView playerView, int state) {
        if (state == 0) {
            Logger.logVerbose("dev", "onstop");
            // setData must come before loadMoreVideos so the current video is known when it is
            // filtered from the recommendations. The follow flag is looked up with the uid turned
            // into a string.
            activity.endLayout.setData(activity.endLayoutListener, FollowManager.getInstance().isFollowing("" + activity.videoBean.uid), activity.videoBean);
            activity.endLayout.loadMoreVideos();
            activity.endLayout.setVisibility(View.VISIBLE);
            // Hides the keyboard, dismisses an open comment dialog and clears the bullets so none
            // stay over the end screen.
            KeyboardHelper.hideKeyboard(activity.commentEdit);
            if (activity.commentManagerDialog != null && activity.commentManagerDialog.isShowing()) {
                activity.commentManagerDialog.dismiss();
            }
            activity.danMuController.clear();
        }
    }

    @Override
    public boolean onPlayerInfo(int what, int extra) {

        return false;
    }

}
