/*
 * Follow-success callback for a recommended-user row. On success it marks the row's bean as
 * followed and switches the follow icon and its accessibility text to the followed state. It
 * reaches the bean, holder and adapter context through the click listener that created it.
 */
package com.zendavo.app.search.adapter;

import android.graphics.BitmapFactory;

import com.zendavo.app.R;
import com.zendavo.app.module.follow.FollowManager;

/**
 * 添加关注的回调
 */

class FollowActionCallback implements FollowManager.FollowCallback {
    final FollowClickListener holder;

    FollowActionCallback(FollowClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(String uid) {
        holder.bean.isfollow = true;
        holder.holder.followIcon.setImageBitmap(BitmapFactory.decodeResource(holder.adapter.context.getResources(), R.mipmap.r_android_dynamic_followed));
        holder.holder.followIcon.setContentDescription(holder.holder.followIcon.getContext().getText(R.string.home_followed));
    }

    @Override
    public void onSuccess(String uid, String message) {

    }
}
