/*
 * Receives the result of a follow started from a web page link: the single-uid success shows a
 * toast only while the web screen is not finishing, and the two-argument success does nothing.
 */
package com.zendavo.app;

import com.zendavo.app.module.follow.FollowManager;

class FollowResultCallback implements FollowManager.FollowCallback {
    final FLWebActivity activity;
    FollowResultCallback(final FLWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String uid) {
        if(!activity.isFinishing()){
            activity.showToast("关注成功");
        }
    }

    @Override
    public void onSuccess(final String uid, final String userName) {}
}
