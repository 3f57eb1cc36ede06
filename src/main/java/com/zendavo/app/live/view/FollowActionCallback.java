/*
 * Handles a finished follow request from the top-person view: on success it updates the follow
 * button, the live room's sent-follow flag and the user record, while the message variant only
 * shows a toast.
 */
package com.zendavo.app.live.view;

import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.module.follow.FollowManager;

/**
 * 关注主播回调
 */
class FollowActionCallback implements FollowManager.FollowCallback {

    FollowActionCallback(LiveTopPersonView view){
        this.view = view;
    }

    final LiveTopPersonView view;

    @Override
    public void onSuccess(String uid) {
        view.updateFollowState(false);
        // The sent-follow flag is set only while it is still false, and this is skipped when no
        // live info is loaded.
        if ((view.liveRoomManager.getLiveInfo() != null && !view.liveRoomManager.getLiveInfo().isSendFollow()))
            view.liveRoomManager.getLiveInfo().setSendFollow(true);
        view.userInfo.setIsfollow(1);
    }

    @Override
    public void onSuccess(String uid, String str) {
        ToastUtils.showToast(view.context, str);
    }

}
