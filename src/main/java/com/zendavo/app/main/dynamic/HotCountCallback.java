/*
 * Receives the reply to the hot-count request that HotVideoCounter sends. On success it stores the
 * returned count on the counter and posts it on the event bus. The error and finish callbacks do
 * nothing.
 */
package com.zendavo.app.main.dynamic;

import com.zendavo.app.main.EventMessage;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.network.ApiException;

class HotCountCallback extends SimpleResponseListener<HotVideoCounter.HotCountResponse> {
    final HotVideoCounter counter;

    HotCountCallback(HotVideoCounter counter) {
        super();
        this.counter = counter;
    }

    @Override  // com.zendavo.app.network.SimpleResponseListener
    public void onError(ApiException error, int code, String message, HotVideoCounter.HotCountResponse response) {
    }

    @Override  // com.zendavo.app.network.SimpleResponseListener
    public void onFinish(HotVideoCounter.HotCountResponse response) {
    }

    @Override  // com.zendavo.app.network.SimpleResponseListener
    public void onSuccess(HotVideoCounter.HotCountResponse response) {
        if (response != null) {
            // This is a narrowing cast, so hotCount keeps only the low 32 bits of the server's
            // long count.
            this.counter.hotCount = ((int)response.count);
            // This uses the same event code and "hot" tag that clearHotCount posts, so listeners
            // get a fetched count and a reset through one event.
            EventMessage event = new EventMessage(0x8078);
            event.m_arg0 = this.counter.hotCount;
            event.m_strArg0 = "hot";
            EventBusManager.getInstance().post(event);
        }
    }
}
