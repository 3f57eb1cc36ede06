/*
 * Selects every replay that followManager currently holds, then has the list redraw so each cell
 * shows its mark.
 */
package com.zendavo.app.user;

import android.view.View;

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
        activity.replayManager.selectAll(activity.followManager.getMessages());
        activity.listView.notifyDataChanged();
    }
}
