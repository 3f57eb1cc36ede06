/*
 * Receives the outcome of a gift-list request started by LiveInfoCallback. Only on success does it
 * store the room info's g_version in preferences, which LiveInfoCallback compares against on the
 * next room reply.
 */
package com.zendavo.app.live;

import com.zendavo.app.live.bean.LiveInfoBean;
import com.zendavo.app.live.room.GiftManager;
import com.brarario.android.vl.PrefsProvider;

/**
 * 礼物列表请求
 */
class ConfigSaveCallback implements GiftManager.GiftListCallback {
    final LiveInfoCallback outer;
    final LiveInfoBean bean;

    ConfigSaveCallback(LiveInfoCallback outer, LiveInfoBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            PrefsProvider.putInt(outer.activity.getApplication(), "g_version", bean.getG_version());
        }
    }
}
