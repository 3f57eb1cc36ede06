/*
 * The result listener for the looker's chat-room join. On success it lets the activity update its
 * room UI. On failure it may post a RetryJoinTask through the Dispatcher, which keeps this
 * listener and its roomId for the next attempt.
 */
package com.zendavo.app.live;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.ShareListener;

/**
 * Joins the chat room; on failure it schedules another try for the same room id.
 */
class LookerJoinRoomCallback extends ShareListener<String> {
    final LiveLookerActivity activity;
    final String roomId;

    LookerJoinRoomCallback(LiveLookerActivity activity, Object holder, int mode, String roomId) {
        super(holder, mode);
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            // The activity is told about the join before the chat list is refreshed.
            activity.onChatRoomJoined();
            activity.refreshChatList();
            Checks.log("initLiveData 加入聊天室成功");
            return;
        }

        // A retry is posted only while needRetry is set and data is not loaded yet, so failures
        // stop retrying once those change.
        if ((activity.needRetry) && (!activity.dataLoaded))
            Dispatcher.instance.post(1000, 0, new RetryJoinTask(this));
        // This log line runs for every failure, whether or not a retry was posted.
        Checks.log("initLiveData 加入聊天室失败");
    }
}
