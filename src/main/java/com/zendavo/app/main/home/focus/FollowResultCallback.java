/*
 * When a follow succeeds, sets the bean's isfollow flag and switches the captured holder's button
 * to the followed icon, using the adapter's context for resources. The two-argument onSuccess does
 * nothing.
 */
package com.zendavo.app.main.home.focus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zendavo.app.R;
import com.zendavo.app.module.follow.FollowManager;

class FollowResultCallback implements FollowManager.FollowCallback {

    final FollowClickListener clickListener;

    FollowResultCallback(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onSuccess(String s) {
        clickListener.bean.userinfo.isfollow = true;
        Bitmap bitmap = BitmapFactory
                .decodeResource(clickListener.adapter.context.getResources(),
                        R.mipmap.r_android_dynamic_followed);
        // This holder was captured when the listener was created during bind.
        clickListener.holder.followImage.setImageBitmap(bitmap);
    }

    @Override
    public void onSuccess(String s, String s1) {

    }


}
