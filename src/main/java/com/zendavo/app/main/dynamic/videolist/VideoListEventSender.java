/*
 * Reports the outcome of a video list page load on the event bus. Each event carries the
 * presenter's category, the page key, and 1 for success or 0 for failure, so subscribers can tell
 * which list and which page finished.
 */
package com.zendavo.app.main.dynamic.videolist;

import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.DynamicConstants;
import com.zendavo.app.pagebuffer.PageLoaderBase;
import com.zendavo.basemodule.EventBusManager;

class VideoListEventSender implements PageLoaderBase.Listener {
    final VideoListPresenter manager;

    VideoListEventSender(VideoListPresenter presenter) {
        super();
        this.manager = presenter;
    }

    @Override  // com.zendavo.app.pagebuffer.PageLoaderBase$Listener
    public void onEvent(String pageKey, boolean success, Object extra) {
        EventMessage msg = new EventMessage(DynamicConstants.EVENT_CODE_36873);
        msg.m_strArg0 = this.manager.category;
        msg.m_strArg1 = pageKey;
        msg.m_arg0 = (success ? 1 : 0);
        EventBusManager.getInstance().post(msg);
    }
}
