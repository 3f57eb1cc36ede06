/*
 * Runs the delayed retry from JoinRoomCallback, joining the same room again.
 */
package com.zendavo.app.live;

import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.Checks;

class RetryJoinRoomTask extends ActivityTask {

    RetryJoinRoomTask(JoinRoomCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void execute(boolean success) {
        // Checked again because the activity may have started finishing during the one-second
        // delay.
        if (!callback.activity.isFinishing()) {
            callback.activity.joinRoom(callback.roomName);
            Checks.log("重试加入房间", new Object[0]);
        }
    }

    private final JoinRoomCallback callback;
}
