/*
 * Carries out VideoDetailEndLayout's choices on VideoBarrageActivity. Picking a recommended video
 * switches playback to it. Replay restarts the current video with cleared bullets and reloaded
 * comments, and share opens the share dialog.
 */
package com.zendavo.app.videodetail.fullscreen;

import android.view.View;

import com.zendavo.app.videodetail.bean.VideoBean;

class EndLayoutListener implements VideoDetailEndLayout.OnEndActionListener {

    final VideoBarrageActivity activity;

    EndLayoutListener(VideoBarrageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSelected(VideoBean videoBean) {
        // Acts only while the end layout is visible; a selection made while it is hidden is
        // ignored.
        if (activity.endLayout.getVisibility() == View.VISIBLE) {
            activity.endLayout.setVisibility(View.GONE);
            activity.videoFrom = 15;
            if (activity.player != null) {
                activity.player.setStatFromSrc(activity.videoFrom);
            }
            // The old video list and the pager labels are cleared before playVideo starts the
            // chosen video.
            activity.videoList.clear();
            activity.switchPagerView.setPageInfo("", "");
            activity.playVideo(videoBean);
        }
    }

    @Override
    public void onAction(int action) {
        // ACTION_CLOSE and any other code do nothing here.
        switch (action) {
            case ACTION_REPLAY:
                activity.endLayout.setVisibility(View.GONE);
                activity.player.play(1);
                activity.playerControlBar.getSeekBar().setProgress(0);
                activity.danMuController.clear();
                activity.loadCommentList();
                break;
            case ACTION_SHARE:
                activity.showShareDialog();
                break;
        }
    }
}
