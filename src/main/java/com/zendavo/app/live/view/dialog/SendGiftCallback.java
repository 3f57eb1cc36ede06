/*
 * Handles the reply to a gift send. Whether onSuccess or onError runs, it asks the dialog's
 * accountManager for pay info again, and a fresh ShowPayInfoCallback then stores and shows the
 * answer.
 */
package com.zendavo.app.live.view.dialog;

import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

/**
 * After a gift is sent, right or wrong, the balance is asked for again so the one shown is the server's.
 */
class SendGiftCallback extends BaseResponseHandler {

    final LiveGiftDialog dialog;

    SendGiftCallback(LiveGiftDialog dialog, Object holder, int mode) {
        this.dialog = dialog;
    }

    /**
     * The response body is not read; only the fact that the send finished matters.
     */
    @Override
    public void onSuccess(String response) {
        dialog.accountManager.requestPayInfo(new ShowPayInfoCallback(dialog, null, 0));
    }

    @Override
    public void onError(ApiException e, int status, String msg, String response) {
        dialog.accountManager.requestPayInfo(new ShowPayInfoCallback(dialog, null, 0));
    }
}
