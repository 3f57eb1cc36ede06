/*
 * Handles the init-info response. When the privilege block says the user has the privilege, it is
 * available and the initial envelope has not been received yet, it fires the receive-envelope
 * request and hands it the listener given at construction. In every success case it logs the three
 * flags, or logs that the result or its privilege block was missing. Errors are only logged and
 * never reach the wrapped listener.
 */
package com.zendavo.app.main.redpack;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;

final class InitInfoCallback extends SimpleResponseListener<RedPackModels.InitInfoResult> {

    /**
     * Listener for the follow-up receive-envelope call; it never sees the init-info result itself.
     */
    final SimpleResponseListener callback;

    InitInfoCallback(SimpleResponseListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(RedPackModels.InitInfoResult bean) {
        // Claim the initial envelope when eligible and not yet received
        if (bean != null) {
            if (bean.cctv != null) {
                if (bean.cctv.has_privilege && bean.cctv.is_avalible
                        && !bean.cctv.is_receive_init_envelop) {
                    RedPackApi.requestReceiveEnvelop(callback);
                }
            }
        }

        if (bean != null && bean.cctv != null) {
            Logger.logError("ytz", "/activity/InitInfo OnResponse:bean.cctv.has_privilege:" + bean.cctv.has_privilege
                    + " bean.cctv.is_avalible:" + bean.cctv.is_avalible
                    + "bean.cctv.is_receive_init_envelop:" + bean.cctv.is_receive_init_envelop);
        } else {
            Logger.logError("ytz", "bean == null or bean.cctv == null");
        }
    }

    @Override
    public void onError(ApiException e, int errno, String msg, RedPackModels.InitInfoResult bean) {
        Logger.logError("ytz", "/activity/InitInfo onFailed errno:" + errno + " msg:" + msg);
    }
}
