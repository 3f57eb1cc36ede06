/*
 * Handles the response to the share reward request sent by LiveShareDialog.requestStoneReward. On
 * success it hides the dialog's diamond badges, posts an EventMessage with code 32817 through
 * EventBusManager and logs. On failure it only logs, so the badges stay as they were.
 */
package com.zendavo.app.live.view.dialog;

import com.zendavo.app.main.EventMessage;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

/**
         * 回调
         */
        class StoneRewardCallback extends BaseResponseHandler {
                final LiveShareDialog dialog;

                StoneRewardCallback(LiveShareDialog dialog) {
                        this.dialog = dialog;
                }

                @Override
                public void onSuccess(String response) {
                        dialog.hideZuanIcons();
                        EventBusManager.getInstance().post(new EventMessage(32817));
                        Checks.log("分享获得星钻成功");

                }

                @Override
                public void onError(ApiException e, int errno, String msg, String response) {
                        Checks.log("分享获得星钻失败");
                }
        }
