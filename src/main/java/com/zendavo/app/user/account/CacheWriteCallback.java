/*
 * Relays a byte-array request's outcome to an optional caller listener, starting a background
 * unfollow of the stored key on success; failures carry a failed result code and the request's
 * message.
 */
package com.zendavo.app.user.account;

import com.zendavo.app.module.follow.FollowManager;
import com.brarario.android.vl.ShareListener;

class CacheWriteCallback extends ShareListener<byte[]> {

    final UserService manager;
    final String key;
    final ShareListener callback;

    CacheWriteCallback(UserService manager, Object tag, int timeout, String key, ShareListener callback) {
        super(tag, timeout);
        this.manager = manager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            // The unfollow runs before the caller hears of success, and it runs even when no
            // caller listener was given.
            FollowManager.getInstance().unfollowInBackground(key);
            if (callback != null)
                callback.notifySuccess();
        } else {
            if (callback != null) {
                callback.notifyFailure(ResultCode.VLAsyncResFailed, getMessage());
            }
        }
    }
}
