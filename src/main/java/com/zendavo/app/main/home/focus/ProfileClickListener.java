/*
 * Opens ProfileActivity for the recommended user whose avatar was tapped, passing that user's uid
 * and using the adapter's context. Taps that MiscUtils reports as too fast are ignored.
 */
package com.zendavo.app.main.home.focus;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.main.dynamic.bean.Dtype3Bean;
import com.zendavo.app.module.profile.ProfileActivity;

class ProfileClickListener implements View.OnClickListener {

    final FocusRecommendView.RecommendAdapter adapter;
    final  Dtype3Bean bean;

    ProfileClickListener(FocusRecommendView.RecommendAdapter adapter , Dtype3Bean bean){
        this.adapter =  adapter;
        this.bean  = bean;
    }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            ProfileActivity.start(adapter.context, bean.userinfo.uid);
        }
    }
}
