/*
 * Receives end-page actions for one video. Action 1 toggles follow through the end page, 2 replays
 * the list player, and 3 passes the video and userData to the player's control callback for
 * sharing. Other codes do nothing.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.videodetail.bean.VideoBean;

class RecommendClickListener implements VideoListEndLayout.EndActionListener {
    final ListItemPlayer.EndPageLayout endPage;
    final VideoBean video;
    final Object userData;

    RecommendClickListener(ListItemPlayer.EndPageLayout endPage, VideoBean video, Object userData) {
        this.endPage = endPage;
        this.video = video;
        this.userData = userData;
    }

    @Override
    public void onAction(int action) {
        if (1 == action) {               // subscription
            endPage.toggleFollow(video);
        } else if (2 == action) {        // replay
            endPage.listItemPlayer.play(1);
        } else if (3 == action) {        // share
            endPage.listItemPlayer.controlCallback.onShare(video, userData);
        }
    }
}
