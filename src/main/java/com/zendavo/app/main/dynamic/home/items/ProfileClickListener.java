/*
 * Opens the profile of a recommended user when their avatar is tapped, and drops rapid repeat
 * taps. ProfileActivity is started with the adapter's context, which is the context the row was
 * bound with, and with the uid from the bean's userinfo.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.main.dynamic.bean.Dtype3Bean;
import com.zendavo.app.module.profile.ProfileActivity;

class ProfileClickListener implements View.OnClickListener {
    final RecommendItemProvider.LikeableAdapter adapter;
    final Dtype3Bean bean;

    ProfileClickListener(RecommendItemProvider.LikeableAdapter adapter, Dtype3Bean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v))
            return;
        ProfileActivity.start(this.adapter.context, this.bean.userinfo.uid);
    }
}
