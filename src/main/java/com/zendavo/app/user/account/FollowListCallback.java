/*
 * Turns a raw response into a list of UserInfoBean for the listener by decoding the bytes as UTF-8
 * and parsing them as a JSON array. On failure it passes along the result code and message the
 * request reported.
 */
package com.zendavo.app.user.account;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.live.bean.UserInfoBean;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

class FollowListCallback extends ShareListener<byte[]> {
    final ShareListener callback;
    final UserService outer;

    FollowListCallback(UserService userService, Object obj, int i, ShareListener shareListener) {
        super(obj, i);
        this.outer = userService;
        this.callback = shareListener;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            // Decoding happens before the listener check, so with no listener the body is read and
            // then discarded.
            String string = DensityUtils.bytesToString(getData(), "utf-8");
            if (this.callback != null) {
                // Each array element becomes one bean, so an array of three objects reaches
                // notifySuccess as a three-item list.
                this.callback.notifySuccess(JSON.parseArray(string, UserInfoBean.class));
            }
        } else if (this.callback != null) {
            this.callback.notifyFailure(getResultCode(), getMessage());
        }
    }
}
