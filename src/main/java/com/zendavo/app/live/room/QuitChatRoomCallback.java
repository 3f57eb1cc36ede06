/*
 * Receives the quit-room result from RoomLinkManager and only logs success or failure with the
 * room id, so callers of quitChatRoom get no notice of the outcome.
 */
package com.zendavo.app.live.room;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

import proto.LinkMessages;

class QuitChatRoomCallback extends ShareListener<LinkMessages.QuitRoomResponse> {

    final ChatRoomPresenter presenter;
    final String roomId;

    QuitChatRoomCallback(ChatRoomPresenter presenter, Object c, int r, String roomId) {
        super(c, r);
        this.presenter = presenter;
        this.roomId = roomId;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            Checks.log("推出聊天室" + roomId + "成功");
        } else {
            Checks.log("推出聊天室" + roomId + "失败");
        }
    }
}
