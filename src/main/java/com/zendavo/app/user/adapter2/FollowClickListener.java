/*
 * Toggles following for the user in one follow-list row. After the fast-click guard, a click calls
 * FollowManager follow when the flag is 0 and unfollow when it is 1. The callbacks it passes
 * update this listener's user and holder.
 */
package com.zendavo.app.user.adapter2;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.module.follow.FollowManager;
import com.brarario.android.vl.VLListView;

import java.util.HashMap;
import java.util.Map;

class FollowClickListener implements View.OnClickListener {

    final FollowListAdapter     adapter;
    final UserInfoBean         user;
    final VLListView            view;
    /**
     * The row holder lets the callbacks redraw the button without rebinding the row.
     */
    final FollowListAdapter.FollowListHolder holder;


    FollowClickListener(FollowListAdapter followListAdapter, UserInfoBean userInfoBean, VLListView vlListView, FollowListAdapter.FollowListHolder followListHolder) {
        this.adapter = followListAdapter;
        this.user = userInfoBean;
        this.view = vlListView;
        this.holder = followListHolder;
    }

    @Override
    public void onClick(View view1) {
        if (MiscUtils.isFastClick(view1)) return;
        Map mUserFollowSuccessParams = new HashMap();
        mUserFollowSuccessParams.put("followid", user.getUid() + "");
        // Flag values other than 0 and 1 match neither branch, so the click sends nothing.
        if (user.getIsfollow() == 0) {
            FollowManager.getInstance().follow(user.getUid()+"", new FollowCallback(this));
        } else if(user.getIsfollow() == 1){
            FollowManager.getInstance().unfollow(user.getUid()+ "", new UnfollowCallback(this));
        }
    }
}
