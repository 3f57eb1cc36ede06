/*
 * Listener that turns a tap on a danmu item into an event carrying the sender's user info.
 */
package com.zendavo.app.live.view;

import com.zendavo.app.live.view.danmu.LiveDanMuItemView;
import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;

/**
 * A tap on a danmu opens its sender's card (event 32870, as the chat list does).
 */
class DanMuItemClickListener implements LiveDanMuItemView.OnItemClickListener {

    final LivingAuthorView view;

    DanMuItemClickListener(LivingAuthorView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(LiveDanMuItemView item) {
        // Nothing is posted when the item has no danmu bean or that bean has no user info.
        if (item.getDanMuBean() != null && item.getDanMuBean().getUserInfoBean() != null) {
            EventMessage event = new EventMessage(32870);
            // The user info object itself goes into the event's obj field.
            event.obj = item.getDanMuBean().getUserInfoBean();
            EventBusManager.getInstance().post(event);
        }
    }
}
