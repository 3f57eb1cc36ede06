/*
 * Drives the manager's tick. Message 1 runs scheduleNext while the manager is running; otherwise
 * it posts itself again after 300 ms so the loop survives a pause. 1 and 300 match MSG_NEXT and
 * DELAY_MS.
 */
package com.zendavo.app.module.danmu;

import android.os.Handler;
import android.os.Message;

class DanMuManagerHandler extends Handler {
    final DanMuManager manager;

    DanMuManagerHandler(DanMuManager _manager) {
        manager = _manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (1 == msg.what) {
            if (manager.state == DanMuManager.STATE_RUNNING) {
                manager.scheduleNext();
            } else {
                manager.handler.sendEmptyMessageDelayed(1, 300L);
            }
        }
    }
}
