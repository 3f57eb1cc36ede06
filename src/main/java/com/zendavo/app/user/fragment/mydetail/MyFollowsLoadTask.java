/*
 * Handles the result of one follows page request. On success it appends the returned users to the
 * fragment's follows list, redraws, advances the page counter and reports success. On failure it
 * only forwards the code and message to the callback.
 */
package com.zendavo.app.user.fragment.mydetail;

import com.zendavo.app.live.bean.UserInfoBean;
import com.brarario.android.vl.ShareListener;

import java.util.Collection;
import java.util.List;

/**
 * 关注页的加载数据
 */
class MyFollowsLoadTask extends ShareListener<List<UserInfoBean>> {
    final MyDetailContentFollowsFragment fragment;
    final ShareListener callback;

    MyFollowsLoadTask(MyDetailContentFollowsFragment fragment, Object obj, int requestId, ShareListener callback) {
        super(obj, requestId);
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            // Appends to the existing list; nothing here clears it on a refresh.
            fragment.follows.addAll((Collection) getData());
            fragment.updateList();
            // The counter advances only on success, so a failed request leaves the page number
            // unchanged.
            fragment.page += 1;
            if (callback != null) {
                callback.notifySuccess();
            }
        } else {
            if (callback != null) {
                callback.notifyFailure(getResultCode(), getMessage());
            }
        }
    }
}
