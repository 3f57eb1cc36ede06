/*
 * Unfollow callback for the profile header. When an unfollow succeeds and the screen is still
 * open, it clears the shown user's follow flag and switches the label and button icon back to the
 * follow state. The message variant does nothing.
 */
package com.zendavo.app.module.profile;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.module.follow.FollowManager;

class HeaderUnfollowCallback implements FollowManager.UnfollowCallback {
    final ProfileHeaderView headerView;

    HeaderUnfollowCallback(ProfileHeaderView view) {
        headerView = view;
    }

    @Override
    public void onSuccess(String broadcastUid) {
        if (!ActivityUtils.isActivityFinishing(headerView.getContext())) {
            headerView.userInfo.setIsfollow(0);
            headerView.followText.setText("关注");
            headerView.followButton.setImageResource(R.mipmap.ic_profile_focusd_add);
        }
    }

    @Override
    public void onSuccess(String broadcastUid, String message) {

    }
}
