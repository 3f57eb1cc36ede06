/*
 * Posted 500 ms after ListItemActionHandler.onBarrage hands the video off. It detaches and resets
 * the item's player view, shows the float bar and hides the full controls, which returns the list
 * item to idle.
 */
package com.zendavo.app.main.dynamic.video;

class DelayedRefreshRunnable implements Runnable {
    final ListItemActionHandler handler;

    DelayedRefreshRunnable(ListItemActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.handler.player.playerView != null) {
            this.handler.player.playerView.onDetached(null, 1);
            this.handler.player.playerView.reset();
            this.handler.player.mMiniControlBar.setFloatBarShow(true);
            this.handler.player.controlBar.setControlsVisible(false);
        }
    }
}
