/*
 * Fills MyActivity's works count when the video list request succeeds; on failure the previous
 * text stays.
 */
package com.zendavo.app.user;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.account.NewMessageList;
import com.brarario.android.vl.ShareListener;

/**
 * Shows how many works (lives) the user has once the list arrives.
 */
class MyVideoListCallback extends ShareListener<Object> {
    final MyActivity activity;

    MyVideoListCallback(MyActivity activity, Object holder, int mode) {
        super(holder, mode);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            // The number is the size of the list the NewMessageList model holds when the reply
            // arrives, passed through MiscUtils.formatCount before display.
            activity.worksCountText.setText(MiscUtils.formatCount(activity.getModel(NewMessageList.class).getMessages().size()));
        }
    }
}
