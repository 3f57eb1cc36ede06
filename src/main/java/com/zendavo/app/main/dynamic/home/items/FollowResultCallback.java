/*
 * Applies a successful follow to the row that asked for it. Through the FollowClickListener, it
 * marks the bean as followed and switches the follow icon's bitmap and content description to the
 * followed state.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zendavo.app.R;
import com.zendavo.app.module.follow.FollowManager;

class FollowResultCallback implements FollowManager.FollowCallback {
    final FollowClickListener listener;

    FollowResultCallback(FollowClickListener listener) {
        this.listener = listener;
    }

    /**
     * The two-argument success variant leaves the bean and the icon unchanged.
     */
    @Override
    public void onSuccess(String userId, String s) {

    }

    @Override
    public void onSuccess(String userId) {
        // The flag is set here so that the next tap on the same row sends an unfollow.
        this.listener.bean.userinfo.isfollow = true;
        Bitmap b = BitmapFactory.decodeResource(this.listener.adapter.context.getResources(), R.mipmap.r_android_dynamic_followed);
        this.listener.holder.followIcon.setImageBitmap(b);
        this.listener.holder.followIcon.setContentDescription(this.listener.holder.followIcon.getContext().getText(R.string.home_followed));
    }
}
