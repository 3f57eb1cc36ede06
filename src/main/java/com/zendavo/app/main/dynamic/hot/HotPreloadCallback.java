/*
 * Delayed task that, when run, reports a browse under "hot" for the video of each tracked player
 * whose position lies in the inclusive range from startPosition to startPosition + range. For
 * example, start 3 and range 2 cover positions 3, 4 and 5.
 */
package com.zendavo.app.main.dynamic.hot;

import com.zendavo.app.main.dynamic.StayTimer;
import com.zendavo.app.main.dynamic.video.PlayerItemManager;

class HotPreloadCallback implements StayTimer.DelayedTask {
    final HotFragment fragment;
    final int startPosition;
    final int range;

    HotPreloadCallback(HotFragment fragment, int startPosition, int range) {
        this.fragment = fragment;
        this.startPosition = startPosition;
        this.range = range;
    }

    @Override
    public void execute() {
        for (PlayerItemManager.PlayerItem item : fragment.playerManager.getItems()) {
            if (item.player != null && item.position >= startPosition && item.position <= startPosition + range) {
                String videoId = item.player.getVideoID();
                fragment.browseReporter.reportOnce("hot", videoId);

            }
        }
    }
};
