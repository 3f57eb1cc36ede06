/*
 * Listener for a red pack receive request. A result whose result flag is true marks the stored
 * task as done and shows the pack in its done state.
 */
package com.zendavo.app.live.view;

import com.zendavo.app.main.redpack.RedPackLayout;
import com.zendavo.app.main.redpack.RedPackModels;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;

/**
 * A received red pack marks the current task taken and shows the pack.
 */
class RedPackReceiveCallback extends SimpleResponseListener<RedPackModels.RedPackResult> {

    final LivingAuthorView view;

    RedPackReceiveCallback(LivingAuthorView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(RedPackModels.RedPackResult result) {
        // A null result or a false flag does nothing, and so does any error.
        if (result != null && result.result) {
            // If no red pack state has been stored yet, the task step is skipped but the pack is
            // still shown in its done state.
            if (view.liveDataManager.getRedPackState() != null) {
                view.liveDataManager.getRedPackState().setCurrentTaskSuccess();
            }
            view.showRedPack(RedPackLayout.STATE_DONE);
        }
    }

    @Override
    public void onError(ApiException exception, int status, String msg, RedPackModels.RedPackResult result) {
    }
}
