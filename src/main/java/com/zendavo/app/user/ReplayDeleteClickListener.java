/*
 * Sends the selected replays' joined tags to deleteByIds. On success it leaves edit mode and
 * reloads from the first page; on failure it shows the server message.
 */
package com.zendavo.app.user;

import android.view.View;

import com.brarario.android.vl.ShareListener;

/**
 * Deletes the selected replays, then leaves the edit mode and reloads the list.
 */
class ReplayDeleteClickListener implements View.OnClickListener {
    final MyReplayListActivity activity;

    ReplayDeleteClickListener(MyReplayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.replayManager.getTags().isEmpty()) {
            activity.showToast("请选择要删除的直播");
            return;
        }
        activity.userManager.deleteByIds(activity.replayManager.joinTags(), new ShareListener<Object>(activity, 0) {
            @Override
            protected void onResult(boolean success) {
                // On failure, edit mode and the selection stay as they are, so the user can try
                // again.
                if (!success) {
                    activity.showToast(getMessage());
                    return;
                }
                activity.replayManager.setVisible(false);
                activity.replayManager.getTags().clear();
                activity.updateEditMode();
                // No pull-refresh loader is waiting on this reload, so the callback is null.
                activity.requestFollow(true, null);
            }
        });
    }
}
