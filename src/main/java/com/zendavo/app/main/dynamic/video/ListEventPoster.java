/*
 * Turns each page-loader event from VideoListController into an EventMessage on the app event bus.
 * The message carries the controller's category id, the request id and a completion flag.
 */
package com.zendavo.app.main.dynamic.video;

import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.DynamicConstants;
import com.zendavo.app.pagebuffer.PageLoaderBase;
import com.zendavo.basemodule.EventBusManager;

class ListEventPoster implements PageLoaderBase.Listener {
    final VideoListController owner;

    ListEventPoster(VideoListController controller) {
        this.owner = controller;
    }

    @Override
    public void onEvent(String requestId, boolean isComplete, Object data) {
        EventMessage msg = new EventMessage(DynamicConstants.EVENT_CODE_36868);
        msg.m_strArg0 = this.owner.categoryId;
        msg.m_strArg1 = requestId;
        // The message holds ints, so the boolean is encoded as 1 for complete and 0 otherwise.
        msg.m_arg0 = isComplete ? 1 : 0;
        EventBusManager.getInstance().post(msg);
    }
}
