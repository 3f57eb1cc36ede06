/*
 * Handles the result of the batch follow started by FollowAllClickListener, and reaches the
 * activity through that listener's activity field.
 */
package com.zendavo.app.recommendation;

import com.zendavo.app.module.follow.FollowManager;

import java.util.List;

class FollowAllCallback implements FollowManager.FollowListCallback {
    final FollowAllClickListener parent;

    FollowAllCallback(FollowAllClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(List<String> uids) {
        // On success every stored hot and new user is marked followed, then both adapters are
        // refreshed so their follow overlays show it.
        parent.activity.showToast("全部关注成功");
        parent.activity.store.setFollowState(1);
        if (parent.activity.userAdapter != null)
            parent.activity.userAdapter.notifyDataSetChanged();
        if (parent.activity.hotAdapter != null)
            parent.activity.hotAdapter.notifyRowsChanged();
        parent.activity.followAllButton.setEnabled(true);
    }

    @Override
    public void onSuccess(List<String> uids, String error) {
        // The overload with an error string only re-enables the button, so the stored follow
        // states are left as they were.
        parent.activity.followAllButton.setEnabled(true);
    }
}
