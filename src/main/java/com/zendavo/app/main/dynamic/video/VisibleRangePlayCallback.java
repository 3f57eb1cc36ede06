/*
 * A delayed task that goes through every tracked player item. For each one holding a player within
 * the range the task was built with, it passes that player's video id and the fragment's category
 * to mPlayReporter.reportOnce.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.main.dynamic.StayTimer;

import java.util.ArrayList;

class VisibleRangePlayCallback implements StayTimer.DelayedTask {
    final VideoFragment fragment;
    final int startPosition;
    final int count;

    VisibleRangePlayCallback(VideoFragment fragment, int startPosition, int count) {
        this.fragment = fragment;
        this.startPosition = startPosition;
        this.count = count;
    }

    @Override
    public void execute() {
        ArrayList<PlayerItemManager.PlayerItem> items = this.fragment.mVideoHolder.getItems();
        for (PlayerItemManager.PlayerItem item : items) {
            // The range includes both ends, from startPosition to startPosition + count; for a
            // start of 4 and a count of 3, positions 4 to 7 are reported.
            if (item.player != null && item.position >= this.startPosition && item.position <= this.startPosition + this.count) {
                String videoId = item.player.getVideoID();
                this.fragment.mPlayReporter.reportOnce(this.fragment.mCid, videoId);
            }
        }
    }
}
