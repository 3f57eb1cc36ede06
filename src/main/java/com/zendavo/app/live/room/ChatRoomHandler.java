/*
 * Android Handler that, on message code 0, asks GiftManager for a fresh gift list with a
 * GiftResultHandler as listener, then lets normal Handler dispatch continue.
 */
package com.zendavo.app.live.room;

import android.os.Handler;
import android.os.Message;

class ChatRoomHandler extends Handler {

    final ChatRoomPresenter presenter;

    ChatRoomHandler(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0: //刷新礼物列表
                GiftManager.getInstance().requestGiftList(new GiftResultHandler(this));
                break;
        }
        super.dispatchMessage(msg);
    }
}
