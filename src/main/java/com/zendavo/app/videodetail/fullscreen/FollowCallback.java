package com.zendavo.app.videodetail.fullscreen;

import com.zendavo.app.module.follow.FollowManager;

/**
 * The end screen's follow of the video's author: on success the button shows followed.
 */
class FollowCallback implements FollowManager.FollowCallback {
    final VideoDetailEndLayout layout;

    FollowCallback(VideoDetailEndLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuccess(String userId) {
        layout.followed = true;
        layout.updateFollowState();
    }

    @Override
    public void onSuccess(String userId, String errorDesc) {
        // The request's own callback shows the message.
    }
}
