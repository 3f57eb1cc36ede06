/*
 * Mirrors the follow callback for unfollow. On the one-argument success, it clears the bean's
 * isfollow flag and shows the unfollow bitmap and content description on the holder that started
 * the request, so the next tap follows again.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zendavo.app.R;
import com.zendavo.app.module.follow.FollowManager;

class UnfollowResultCallback implements FollowManager.UnfollowCallback {
    final FollowClickListener listener;

    UnfollowResultCallback(FollowClickListener listener) {
        this.listener = listener;
    }

    /**
     * The two-argument success variant changes nothing.
     */
    @Override
    public void onSuccess(String userId, String s) {
    }

    @Override
    public void onSuccess(String userId) {
        listener.bean.userinfo.isfollow = false;
        Bitmap b = BitmapFactory.decodeResource(listener.adapter.context.getResources(), R.mipmap.r_android_dynamic_unfollow);
        listener.holder.followIcon.setImageBitmap(b);
        listener.holder.followIcon.setContentDescription(listener.holder.followIcon.getContext().getText(R.string.home_follow));
    }
}
