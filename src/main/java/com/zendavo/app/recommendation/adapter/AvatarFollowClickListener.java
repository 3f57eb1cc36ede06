/*
 * Toggles following for the grid user at a fixed position when the avatar frame is clicked. An
 * isfollow of 0 calls FollowManager.follow, and any other value calls unfollow. Each call passes
 * the uid as a string and a callback that updates the holder's overlay.
 */
package com.zendavo.app.recommendation.adapter;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.module.follow.FollowManager;

class AvatarFollowClickListener implements View.OnClickListener {
    final RecommendUserGridAdapter adapter;
    /**
     * Fixed when getView creates the listener; getView sets a new listener on every bind,
     * including rebinds of a recycled cell.
     */
    final int position;
    final ViewHolder holder;

    AvatarFollowClickListener(RecommendUserGridAdapter adapter, int position, ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!MiscUtils.isFastClick(view)) {
            if (adapter.users.get(position).isfollow == 0) {
                FollowManager.getInstance().follow(new StringBuilder(String.valueOf(adapter.users.get(position).uid)).toString(), new FollowSuccessCallback(this));
            } else {
                FollowManager.getInstance().unfollow(new StringBuilder(String.valueOf(adapter.users.get(position).uid)).toString(), new UnfollowResultCallback(this));
            }
        }
    }
}
