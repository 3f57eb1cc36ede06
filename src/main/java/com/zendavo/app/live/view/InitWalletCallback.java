/*
 * Takes the user's pay info from a ShareListener result, stores it in the dialog's wallet manager
 * and writes the consumption amount into the balance text.
 */
package com.zendavo.app.live.view;

import com.zendavo.app.user.bean.UserPayInfo;
import com.brarario.android.vl.ShareListener;

/**
 * Shows the balance the server reports in the gift dialog.
 */
class InitWalletCallback extends ShareListener<UserPayInfo> {

    final LiveGiftDialog dialog;

    InitWalletCallback(LiveGiftDialog dialog, Object holder, int mode) {
        super(holder, mode);
        this.dialog = dialog;
    }

    @Override
    protected void onResult(boolean success) {
        // A failed result or null data leaves both the stored pay info and the shown text
        // unchanged.
        if (success && getData() != null) {
            dialog.walletManager.setPayInfo(getData());
            dialog.jewelText.setText(" " + getData().getConsumptionamount());
        }
    }
}
