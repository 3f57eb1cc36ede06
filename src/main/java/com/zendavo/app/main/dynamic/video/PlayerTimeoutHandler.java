/*
 * Handler callback run when a player's idle timer fires. It drops further what=1 messages queued
 * on the timer's handler, marks the timer expired and stops playback.
 */
package com.zendavo.app.main.dynamic.video;

import android.os.Handler;
import android.os.Message;

import com.zendavo.app.Utils.Logger;

class PlayerTimeoutHandler implements Handler.Callback {

    final PlayerView.IdleTimer timer;
    final PlayerView playerView;

    PlayerTimeoutHandler(PlayerView.IdleTimer timer, PlayerView playerView) {
        this.timer = timer;
        this.playerView = playerView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Logger.logVerbose("PlayerView", "timeout");
        timer.handler.removeMessages(1);
        timer.expired = true;
        playerView.stopPlayback();
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
