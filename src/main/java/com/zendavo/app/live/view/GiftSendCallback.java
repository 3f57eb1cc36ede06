/*
 * Refreshes the gift dialog's balance after a send by asking the wallet manager for pay info
 * again. It does this on success and on error alike, and hands the answer to a ShowWalletCallback.
 */
package com.zendavo.app.live.view;

import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

/**
 * After a send, the balance is read again from the server, which charged it (or refused).
 */
class GiftSendCallback extends BaseResponseHandler {

    final LiveGiftDialog dialog;

    /**
     * holder and mode are not stored; the wallet callback is always built with null and 0.
     */
    GiftSendCallback(LiveGiftDialog dialog, Object holder, int mode) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        dialog.walletManager.requestPayInfo(new ShowWalletCallback(dialog, null, 0));
    }

    @Override
    public void onError(ApiException e, int status, String msg, String response) {
        dialog.walletManager.requestPayInfo(new ShowWalletCallback(dialog, null, 0));
    }
}
