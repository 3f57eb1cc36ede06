package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.main.home.latest.LatestLiveBean;

/**
 * Selects every replay of the list.
 */
class ReplaySelectAllClickListener implements View.OnClickListener {
    final MyReplayListActivity activity;

    ReplaySelectAllClickListener(MyReplayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (LatestLiveBean live : activity.followManager.getMessages()) {
            // short videos are marked by vid, replays by live_id, as the list's cells mark them
            String id = live.status == 8 || live.status == 0 ? live.vid : live.live_id;
            if (!activity.replayManager.getTags().contains(id)) {
                activity.replayManager.getTags().add(id);
            }
        }
        activity.listView.notifyDataChanged();
    }
}
