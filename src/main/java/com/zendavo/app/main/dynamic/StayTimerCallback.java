/*
 * Runs DelayedTask objects posted by StayTimer.schedule once their delay ends, and skips them if
 * the timer was stopped in the meantime. It returns false in every case, so the Handler's own
 * handleMessage also runs.
 */
package com.zendavo.app.main.dynamic;

import android.os.Handler;
import android.os.Message;

class StayTimerCallback implements Handler.Callback {
    final StayTimer timer;

    StayTimerCallback(StayTimer timer) {
        super();
        this.timer = timer;
    }

    @Override  // android.os.Handler$Callback
    public boolean handleMessage(Message msg) {
        if(!this.timer.running || msg.obj == null || !(msg.obj instanceof StayTimer.DelayedTask)) {
            return false;
        }

        ((StayTimer.DelayedTask)msg.obj).execute();
        return false;
    }
}
