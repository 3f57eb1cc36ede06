/*
 * Follow callback for the profile header. When a follow succeeds and the screen is still open, it
 * marks the shown user as followed and switches the header label and button icon to the followed
 * state. The message variant does nothing.
 */
package com.zendavo.app.module.profile;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.module.follow.FollowManager;

class HeaderFollowCallback implements FollowManager.FollowCallback {
    final ProfileHeaderView headerView;

    HeaderFollowCallback(ProfileHeaderView view) {
        headerView = view;
    }

    @Override
    public void onSuccess(String broadcastUid) {
        if (!ActivityUtils.isActivityFinishing(headerView.getContext())) {
            headerView.userInfo.setIsfollow(1);
            headerView.followText.setText("已关注");
            headerView.followButton.setImageResource(R.mipmap.ic_profile_focusd_added);
        }
    }

    @Override
    public void onSuccess(String broadcastUid, String message) {

    }
}
