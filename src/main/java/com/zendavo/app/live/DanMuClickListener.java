/*
 * Handles a tap on a danmu item in the looker activity. It only logs the tap; the view argument is
 * not used.
 */
package com.zendavo.app.live;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.live.view.danmu.LiveDanMuItemView;

class DanMuClickListener implements LiveDanMuItemView.OnItemClickListener {
    final LiveLookerActivity activity;

    DanMuClickListener(LiveLookerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LiveDanMuItemView view) {
        Logger.logError("LiveLookerActivity", "点击弹幕");

    }
}
