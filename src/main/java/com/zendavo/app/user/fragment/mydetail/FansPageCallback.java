/*
 * Handles the reply to one fans page request. On success it appends the page to the fragment's
 * fans list, redraws the list, advances the page counter and notifies the controller's callback.
 * On failure it passes the result code and message to that callback.
 */
package com.zendavo.app.user.fragment.mydetail;

import com.zendavo.app.live.bean.UserInfoBean;
import com.brarario.android.vl.ShareListener;

import java.util.List;

class FansPageCallback extends ShareListener<List<UserInfoBean>> {
    final MyDetailContentFansFragment fragment;
    final ShareListener callback;

    FansPageCallback(MyDetailContentFansFragment fragment, Object caller, int code, ShareListener callback) {
        super(caller, code);
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean isOk) {
        if (isOk) {
            fragment.fans.addAll(getData());
            fragment.updateList();
            // The page moves on only after a success, so a failed request leaves the same page to
            // be asked for again.
            fragment.page = fragment.page + 1;
            if (callback != null)
                callback.notifySuccess();
        } else if (callback != null) {
            callback.notifyFailure(getResultCode(), getMessage());
        }
    }
}
