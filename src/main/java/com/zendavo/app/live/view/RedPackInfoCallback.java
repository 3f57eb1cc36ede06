/*
 * Network listener that stores the red pack info from the server in the live data manager. Errors
 * are ignored, so the earlier state remains.
 */
package com.zendavo.app.live.view;

import com.zendavo.app.main.redpack.RedPackModels;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;

/**
 * Keeps the host's red pack task state from the server.
 */
class RedPackInfoCallback extends SimpleResponseListener<RedPackModels.RedPackInfo> {

    final LivingAuthorView view;

    RedPackInfoCallback(LivingAuthorView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(RedPackModels.RedPackInfo info) {
        // Whatever info arrives, including null, replaces the stored state.
        view.liveDataManager.setRedPackState(info);
    }

    @Override
    public void onError(ApiException exception, int status, String msg, RedPackModels.RedPackInfo info) {
    }
}
