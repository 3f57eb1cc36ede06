/*
 * Retries joining the chat room named by the callback's roomId, skipping the attempt when the
 * callback's activity is already finishing, and logs each attempt.
 */
package com.zendavo.app.live;

import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.Checks;

class RetryJoinTask extends ActivityTask {
    final LookerJoinRoomCallback callback;

    RetryJoinTask(LookerJoinRoomCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void execute(boolean runUiThread) {
        if (!callback.activity.isFinishing()) {
            callback.activity.joinChatRoom(callback.roomId);
            Checks.log("重试加入房间");
        }
    }
}
