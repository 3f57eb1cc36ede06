/*
 * Handles the reply to FollowManager.fetchFollowList, whose body is a bracketed, comma-separated
 * id list. It replaces all local follows with the ids it holds.
 */
package com.zendavo.app.module.follow;

import android.text.TextUtils;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 全量关注id请求的响应处理
 * 覆盖本地数据
 */
class LoadFollowsCallback extends BaseResponseHandler {

    final FollowManager manager;

    LoadFollowsCallback(FollowManager mgr) {
        manager = mgr;
    }

    @Override
    public void onSuccess(String value) {
    }

    @Override
    public void onFinish(String value) {
        super.onFinish(value);
        if (!TextUtils.isEmpty(value)) {
            Logger.logVerbose("ywl", value);
            // 去掉首尾的括号后按逗号拆分
            List<String> followsID = new ArrayList<>(Arrays.asList(value.substring(1, value.length() - 1).split(",")));
            // The list is never null here, so a non-empty value always returns after replacing.
            if (followsID != null) {
                manager.replaceFollows(followsID);
                return;
            }
        }
        // A null or empty body clears every local follow.
        manager.replaceFollows(new ArrayList<String>());
    }

    @Override
    public void onError(ApiException exception, int errorCode, String msg, String json) {
    }
}
