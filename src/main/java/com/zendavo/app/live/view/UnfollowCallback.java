/*
 * Applies a successful unfollow to the stop-looker view: it sets the author and restart records to
 * not followed (0) when they are present and clears the view's follow state, while the message
 * variant only shows a toast.
 */
package com.zendavo.app.live.view;

import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.module.follow.FollowManager;

/**
 * 取消关注回调
 */
class UnfollowCallback implements FollowManager.UnfollowCallback {

    UnfollowCallback(LiveStopLookerView view) {
        this.view = view;
    }

    final LiveStopLookerView view;

    @Override
    public void onSuccess(String uid) {
        if (view.authorInfo != null) {
            view.authorInfo.setIs_follow(0);
        }

        if (view.restartInfo != null)
            view.restartInfo.setIs_follow(0);
        view.setIsFollow(false);
    }

    @Override
    public void onSuccess(String uid, String str) {
        ToastUtils.showToast(view.context, str);
    }

}
