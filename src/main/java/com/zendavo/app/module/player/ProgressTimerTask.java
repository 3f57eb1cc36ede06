/*
 * Runs on the Timer thread every 100 ms and posts message 1 to the progress handler only when no
 * earlier message is still waiting.
 */
package com.zendavo.app.module.player;

import android.os.Message;

import java.util.TimerTask;

/**
 * 播放进度事件监听定时器
 */
class ProgressTimerTask extends TimerTask {

    final HifPlayer.ProgressHandler handler;

    ProgressTimerTask(HifPlayer.ProgressHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!handler.messageQueued) {
            handler.messageQueued = true;
            Message.obtain(handler.handler, 1).sendToTarget();
        }
    }
}
