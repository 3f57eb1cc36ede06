/*
 * Click listener that forwards each click, with the data object captured at construction, to the
 * player view's onViewClick.
 */
package com.zendavo.app.main.dynamic.video;

import android.view.View;

class PlayerClickListener implements View.OnClickListener {

    final PlayerView playerView;
    final Object data;

    PlayerClickListener(PlayerView playerView, Object data) {
        this.playerView = playerView;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        playerView.onViewClick(v, data);
    }
}
