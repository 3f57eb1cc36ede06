/*
 * Handles the result of joining the chat room named roomName. Success logs, marks the chat as
 * joined and refreshes messages. Failure logs and, only while the activity is living and not
 * finishing, schedules a RetryJoinRoomTask one second later.
 */
package com.zendavo.app.live;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.ShareListener;

class JoinRoomCallback extends ShareListener<String> {

    JoinRoomCallback(LiveAuthorActivity activity, Object context, int code, String roomName) {
        super(context, code);
        this.activity = activity;
        this.roomName = roomName;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            Checks.log("加入" + roomName + "房间成功", new Object[0]);
            activity.onChatJoined();
            activity.refreshChatMessages();
        } else {
            Checks.log("加入" + roomName + "房失败 ", new Object[0]);
            if (activity.state == LiveAuthorActivity.STATE_LIVING && !activity.isFinishing()) {
                // 一秒后重试加入房间
                Dispatcher.instance.post(1000, 0, new RetryJoinRoomTask(this));
            }
        }
    }

    /**
     * Package-visible so RetryJoinRoomTask can read the activity and room name when it retries.
     */
    final LiveAuthorActivity activity;
    final String roomName;
}
