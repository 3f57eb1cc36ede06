/*
 * Handles the response to an unfollow request for one user id. On success the one-argument
 * callback gets the id. On error the two-argument callback gets the id plus the handler's
 * description, and a non-empty description is toasted. onFinish removes the id through
 * FollowManager.removeFollow, which clears the set entry and the table rows.
 */
package com.zendavo.app.module.follow;

import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

/**
 * 适用于取消关注请求的响应处理
 */
class UnfollowRequestCallback extends BaseResponseHandler {

    final FollowManager manager;
    final FollowManager.UnfollowCallback callback;
    final String userId;

    UnfollowRequestCallback(FollowManager mgr, FollowManager.UnfollowCallback callback, String userId) {
        manager = mgr;
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String value) {
        if (callback != null) callback.onSuccess(userId);
    }

    @Override
    public void onFinish(String value) {
        super.onFinish(value);
        // Runs after the base handler's finish step and removes the local record apart from
        // onSuccess.
        manager.removeFollow(userId);
    }

    @Override
    public void onError(ApiException exception, int errorCode, String msg, String json) {
        if (callback != null) callback.onSuccess(userId, getDescription());
        if (!TextUtils.isEmpty(getDescription()) && FLApplication.getInstance() != null) {
            ToastUtils.showToast(FLApplication.getInstance(), getDescription());
        }
    }
}
