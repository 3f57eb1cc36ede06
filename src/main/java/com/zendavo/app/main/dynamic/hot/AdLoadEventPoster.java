/*
 * Turns an ad-load result into an EVENT_CODE_36872 bus message carrying the loader name, the
 * channel tag and 1 for success or 0 for failure; extra is ignored. HotFragment handles this code
 * by copying in the ads.
 */
package com.zendavo.app.main.dynamic.hot;

import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.DynamicConstants;
import com.zendavo.app.pagebuffer.PageLoaderBase;
import com.zendavo.basemodule.EventBusManager;

class AdLoadEventPoster implements PageLoaderBase.Listener {
    final AdDataLoader loader;

    AdLoadEventPoster(AdDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onEvent(String channelTag, boolean ok, Object extra) {
        EventMessage msg = new EventMessage(DynamicConstants.EVENT_CODE_36872);
        msg.m_strArg0 = loader.loaderName;
        msg.m_strArg1 = channelTag;
        msg.m_arg0 = ok ? 1 : 0;
        EventBusManager.getInstance().post(msg);
    }
}
