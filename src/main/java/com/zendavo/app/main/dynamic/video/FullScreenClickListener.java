/*
 * Handles taps on the full-screen player: a single tap switches the control bar's mode, and a
 * double tap leaves the activity.
 */
package com.zendavo.app.main.dynamic.video;

import android.view.View;

class FullScreenClickListener implements DoubleClickHelper.ClickListener {
    final FullScreenVideoActivity player;

    FullScreenClickListener(FullScreenVideoActivity player) {
        this.player = player;
    }

    @Override
    public void onSingleClick(View v, Object data) {
        // If the mini bar is showing, setMode(false) is applied and the controls are shown after a
        // delay of 3000; otherwise setMode(true) is applied, so repeated taps alternate between
        // the two.
        if (this.player.controlBar.isMiniShowing()) {
            this.player.controlBar.setMode(false);
            this.player.controlBar.showControlsDelayed(3000);
        } else {
            this.player.controlBar.setMode(true);
        }
    }

    @Override
    public void onDoubleClick(View v, Object data) {
        this.player.exitActivity();
    }
}
