/*
 * Toggles the follow state for the user in one list row. If isfollow is 0 it calls
 * FollowManager.follow, and if it is 1 it calls unfollow, passing the uid as a string in both
 * cases. The callback given to FollowManager keeps this listener so it can update the bean, show a
 * toast and swap the row's button icon. Any other isfollow value does nothing.
 */
package com.zendavo.app.user.adapter2;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.module.follow.FollowManager;
import com.brarario.android.vl.VLListView;

import java.util.HashMap;

class FollowButtonClickListener implements View.OnClickListener {
    /**
     * These fields are package-visible because FollowSuccessCallback and UnfollowSuccessCallback
     * read userInfo, listView and holder through them.
     */
    final FollowCellFactory owner;
    final UserInfoBean userInfo;
    final VLListView listView;
    final FollowCellFactory.FollowViewHolder holder;

    FollowButtonClickListener(FollowCellFactory owner, UserInfoBean userInfo, VLListView listView, FollowCellFactory.FollowViewHolder holder) {
        this.owner = owner;
        this.userInfo = userInfo;
        this.listView = listView;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are ignored, so one tap cannot send two requests.
        if (MiscUtils.isFastClick(v))
            return;
        HashMap params = new HashMap();
        params.put("followid", userInfo.getUid() + "");

        if (userInfo.getIsfollow() == 0) {
            FollowManager.getInstance().follow(userInfo.getUid() + "", new FollowSuccessCallback(this));
        } else if (userInfo.getIsfollow() == 1) {
            FollowManager.getInstance().unfollow(userInfo.getUid() + "", new UnfollowSuccessCallback(this));
        }
    }
}
