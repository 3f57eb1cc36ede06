/*
 * Handles the response to FollowManager.batchFollow for the whole id list at once. On success the
 * caller gets the list back, and on error it gets the list plus the handler's description, which
 * is also toasted. onFinish adds every id to the manager's set and table.
 */
package com.zendavo.app.module.follow;

import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

import java.util.List;

/**
 * 批量关注请求的响应处理
 */
class BatchFollowRequestCallback extends BaseResponseHandler {

    final FollowManager manager;
    final FollowManager.FollowListCallback callback;
    final List userIds;

    BatchFollowRequestCallback(FollowManager mgr, FollowManager.FollowListCallback callback, List userIds) {
        manager = mgr;
        this.callback = callback;
        this.userIds = userIds;
    }

    @Override
    public void onSuccess(String value) {
        if (callback != null) callback.onSuccess(userIds);
    }

    @Override
    public void onFinish(String value) {
        super.onFinish(value);
        // Storing happens in onFinish after the base handler's own finish work, not in onSuccess.
        manager.storeFollows(userIds);
    }

    @Override
    public void onError(ApiException exception, int errorCode, String msg, String json) {
        // Errors go to the two-argument overload, so callers tell failure apart by the extra
        // description argument.
        if (callback != null) callback.onSuccess(userIds, getDescription());
        if (!TextUtils.isEmpty(getDescription()) && FLApplication.getInstance() != null) {
            ToastUtils.showToast(FLApplication.getInstance(), getDescription());
        }
    }
}
