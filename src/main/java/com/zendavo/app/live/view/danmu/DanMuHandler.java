/*
 * Runs the queue's 300 ms tick: a message with what 1 dispatches the next danmu when the queue is
 * running, and otherwise re-posts itself.
 */
package com.zendavo.app.live.view.danmu;

import android.os.Handler;
import android.os.Message;

/**
 * 依次检查所有行, 寻找空闲行
 */

class DanMuHandler extends Handler {
    final DanMuQueue queue;

    /**
     * Uses Handler's no-argument constructor, so it runs on the Looper of the thread that builds
     * the queue.
     */
    DanMuHandler(DanMuQueue queue) {
        this.queue = queue;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (1 == msg.what) {
            if (queue.state == DanMuQueue.STATE_RUNNING) {
                queue.dispatchNext();
            } else {
                queue.handler.sendEmptyMessageDelayed(1, 300L);
            }
        }

    }
}
