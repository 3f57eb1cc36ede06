/*
 * Binds MyActivity's user views once the user-info request reports back; a failure leaves the page
 * as it was.
 */
package com.zendavo.app.user;

import com.brarario.android.vl.ShareListener;

/**
 * Redraws the page with the user's info once the server sends it.
 */
class MyUserInfoCallback extends ShareListener<Object> {
    final MyActivity activity;

    MyUserInfoCallback(MyActivity activity, Object holder, int mode) {
        super(holder, mode);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean success) {
        // Both checks are needed because a successful reply can still leave the manager without a
        // user, so binding runs only when there is one.
        if (success && activity.userManager.getUser() != null) {
            activity.bindUserInfo();
        }
    }
}
