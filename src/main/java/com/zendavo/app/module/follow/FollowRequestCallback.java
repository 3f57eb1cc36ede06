/*
 * Handles the response to a single follow request for one user id. On success the caller's
 * one-argument callback gets the id. On error the two-argument callback gets the id plus the
 * handler's description, and a non-empty description is toasted. onFinish records the follow
 * through FollowManager.addFollow, which updates the set and table and may notify the message
 * list.
 */
package com.zendavo.app.module.follow;

import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

/**
 * 关注请求的响应处理
 */
class FollowRequestCallback extends BaseResponseHandler {

    final FollowManager manager;
    final FollowManager.FollowCallback callback;
    final String userId;

    FollowRequestCallback(FollowManager mgr, FollowManager.FollowCallback callback, String userId) {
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
        // Runs after the base handler's finish step and is independent of the onSuccess path.
        manager.addFollow(userId);
    }

    @Override
    public void onError(ApiException exception, int errorCode, String msg, String json) {
        if (callback != null) callback.onSuccess(userId, getDescription());
        if (!TextUtils.isEmpty(getDescription()) && FLApplication.getInstance() != null) {
            ToastUtils.showToast(FLApplication.getInstance(), getDescription());
        }
    }
}
