/*
 * When an unfollow succeeds, clears the bean's isfollow flag and shows the red unfollow icon on
 * the captured holder. The next tap on that button then sends follow. The two-argument onSuccess
 * does nothing.
 */
package com.zendavo.app.main.home.focus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zendavo.app.R;
import com.zendavo.app.module.follow.FollowManager;

class UnfollowResultCallback implements FollowManager.UnfollowCallback {

    final  FollowClickListener clickListener;

    UnfollowResultCallback(FollowClickListener clickListener){
        this.clickListener =  clickListener;
    }

    @Override
    public void onSuccess(String s) {
        clickListener.bean.userinfo.isfollow = false;
        Bitmap bitmap = BitmapFactory
                .decodeResource(clickListener.adapter.context.getResources(),
                        R.mipmap.r_android_dynamic_unfollow_red);
        clickListener.holder.followImage.setImageBitmap(bitmap);
    }

    @Override
    public void onSuccess(String s, String s1) {

    }
}
