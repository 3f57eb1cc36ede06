/*
 * Receives the join-room result from RoomLinkManager and forwards it to an optional caller
 * listener: notifySuccess on success, or notifyFailure with the base class result code on failure.
 * Each outcome is also logged together with the room id.
 */
package com.zendavo.app.live.room;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

import proto.LinkMessages;

class JoinChatRoomCallback extends ShareListener<LinkMessages.JoinRoomResponse> {

    final ChatRoomPresenter presenter;
    final ShareListener callback;
    final String roomId;

    JoinChatRoomCallback(ChatRoomPresenter presenter, Object c, int r, ShareListener callback, String roomId) {
        super(c, r);
        this.presenter = presenter;
        this.callback = callback;
        this.roomId = roomId;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            if (callback != null) {
                callback.notifySuccess();
            }
            Checks.log("加入聊天室" + roomId + "成功");
        } else {
            if (callback != null) {
                callback.notifyFailure(getResultCode(), "失败");
            }
            Checks.log("加入聊天室" + roomId + "失败");
        }
    }
}
