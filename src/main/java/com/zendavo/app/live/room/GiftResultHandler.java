/*
 * Turns a gift list result into event code 32801 on success or 32802 on failure, posted both on
 * the shared EventBus and through the presenter's postEvent.
 */
package com.zendavo.app.live.room;

import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;

class GiftResultHandler implements GiftManager.GiftListCallback {

    final ChatRoomHandler handler;

    GiftResultHandler(ChatRoomHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(boolean isSuccess) {
        if (isSuccess) {
            EventBusManager.getInstance().post(new EventMessage(32801));
            handler.presenter.postEvent(32801, null, null);
        } else {
            EventBusManager.getInstance().post(new EventMessage(32802));
            handler.presenter.postEvent(32802, null, null);
        }
    }
}
