/*
 * Handles one page of another user's follows. On success it appends the users to the fragment,
 * calls showList, advances the page counter and reports success. On failure it forwards the result
 * code and message to the callback.
 */
package com.zendavo.app.user.fragment.mydetail;

import com.zendavo.app.live.bean.UserInfoBean;
import com.brarario.android.vl.ShareListener;

import java.util.Collection;
import java.util.List;

class OtherFollowsLoadTask extends ShareListener<List<UserInfoBean>> {
    final OtherDetailContentFollowsFragment fragment;
    final ShareListener callback;

    OtherFollowsLoadTask(OtherDetailContentFollowsFragment fragment, Object obj, int requestId, ShareListener callback) {
        super(obj, requestId);
        this.fragment = fragment;
        this.callback = callback;

    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            // Appends to the existing users list; nothing here clears it on a refresh.
            fragment.users.addAll((Collection) getData());
            fragment.showList();
            // The counter advances only on success, so a failed page keeps its number.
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
