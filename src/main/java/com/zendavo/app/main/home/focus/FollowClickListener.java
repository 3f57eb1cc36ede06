/*
 * Toggles following for one recommended user. On a tap that is not too fast, it calls
 * FollowManager.unfollow when the bean's isfollow flag is set, and follow otherwise. The result
 * callbacks use this listener's adapter, bean and holder to update the flag and the button icon.
 */
package com.zendavo.app.main.home.focus;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.main.dynamic.bean.Dtype3Bean;
import com.zendavo.app.module.follow.FollowManager;

class FollowClickListener implements View.OnClickListener {


    final FocusRecommendView.RecommendAdapter adapter;
    final  Dtype3Bean bean;
    final FocusRecommendView.RecommendViewHolder holder;

    FollowClickListener(FocusRecommendView.RecommendAdapter adapter, Dtype3Bean bean , FocusRecommendView.RecommendViewHolder holder){
        this.adapter = adapter;
        this.bean = bean;
        this.holder  = holder;
    }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            // The flag changes only when a result callback succeeds, so until then a tap sends the
            // same kind of request again.
            if (bean.userinfo.isfollow) {
                FollowManager.getInstance().unfollow(
                        bean.userinfo.uid, new UnfollowResultCallback(this));
            } else {
                FollowManager.getInstance().follow(
                        bean.userinfo.uid, new FollowResultCallback(this));
            }
        }
    }
}
