/*
 * Opens the profile screen for a recommended user when their avatar is tapped. Rapid repeat taps
 * are ignored, and the activity is started with the adapter's context and the bean's uid.
 */
package com.zendavo.app.search.adapter;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.main.dynamic.bean.DynamicItemUserBean;
import com.zendavo.app.module.profile.ProfileActivity;

class ProfileClickListener implements View.OnClickListener {
    final RecommendUserRecyclerAdapter adapter;
    final DynamicItemUserBean bean;

    ProfileClickListener(RecommendUserRecyclerAdapter adapter, DynamicItemUserBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        ProfileActivity.start(adapter.context, bean.uid);
    }
}
