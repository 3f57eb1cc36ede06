/*
 * Applies a successful follow to the stop-looker view: it marks the author and restart records as
 * followed (1) and then switches the view's follow state, while the message variant only shows a
 * toast.
 */
package com.zendavo.app.live.view;

import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.module.follow.FollowManager;

/**
 * 关注回调
 */
class FollowCallback implements FollowManager.FollowCallback {

    FollowCallback(LiveStopLookerView view) {
        this.view = view;
    }

    final LiveStopLookerView view;

    @Override
    public void onSuccess(String uid) {
        // Either record may be null, and each is checked on its own so that a missing one does not
        // skip the other.
        if (view.authorInfo != null) {
            view.authorInfo.setIs_follow(1);
        }

        if (view.restartInfo != null)
            view.restartInfo.setIs_follow(1);
        view.setIsFollow(true);
    }

    @Override
    public void onSuccess(String uid, String str) {
        ToastUtils.showToast(view.context, str);
    }
}
