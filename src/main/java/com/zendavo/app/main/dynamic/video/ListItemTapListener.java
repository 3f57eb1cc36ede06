/*
 * Tap handling for an inline list item. A single tap toggles the control bar mode the same way the
 * full-screen player does, and a double tap asks the item's control callback to open full screen.
 */
package com.zendavo.app.main.dynamic.video;

import android.view.View;

import com.zendavo.app.videodetail.bean.VideoBean;

class ListItemTapListener implements DoubleClickHelper.ClickListener {
    final ListItemPlayer player;

    ListItemTapListener(ListItemPlayer player) {
        this.player = player;
    }

    @Override
    public void onSingleClick(View v, Object data) {
        if (player.controlBar.isMiniShowing()) {
            player.controlBar.setMode(false);
            player.controlBar.showControlsDelayed(3000);
        } else {
            player.controlBar.setMode(true);
        }
    }

    @Override
    public void onDoubleClick(View v, Object data) {
        // Only VideoBean data can open full screen; null or any other data is ignored.
        if (data != null && (data instanceof VideoBean)) {
            player.controlCallback.onFullScreen((VideoBean) data);
        }
    }
}
