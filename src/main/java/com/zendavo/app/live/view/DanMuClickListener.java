/*
 * Handles clicks on a LiveDanMuItemView by writing an error-level log entry, and does nothing else
 * with the clicked item.
 */
package com.zendavo.app.live.view;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.live.view.danmu.LiveDanMuItemView;

class DanMuClickListener implements LiveDanMuItemView.OnItemClickListener {

    final LivingAuthorView view;

    DanMuClickListener(LivingAuthorView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(LiveDanMuItemView itemView) {
        Logger.logError("LiveLookerActivity", "点击弹幕");
    }
}
