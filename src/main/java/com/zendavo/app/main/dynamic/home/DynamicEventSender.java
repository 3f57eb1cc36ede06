/*
 * Turns page-loader state callbacks into event-bus messages. Each onEvent posts one EventMessage
 * with a fixed event code, success as 1 or 0 in m_arg0, and the event name in m_strArg0.
 */
package com.zendavo.app.main.dynamic.home;

import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.DynamicConstants;
import com.zendavo.app.pagebuffer.PageLoaderBase;
import com.zendavo.basemodule.EventBusManager;

class DynamicEventSender implements PageLoaderBase.Listener {

    final DynamicHomePresenter presenter;


    DynamicEventSender(DynamicHomePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onEvent(String event, boolean succ, Object extra) {
        EventMessage message = new EventMessage(DynamicConstants.EVENT_CODE_36866);
        message.m_arg0 = succ ? 1 : 0;
        message.m_strArg0 = event;
        EventBusManager.getInstance().post(message);
    }
}
