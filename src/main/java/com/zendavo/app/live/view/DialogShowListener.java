/*
 * Show listener for LiveGiftDialog that fills the jewel text from the wallet manager.
 */
package com.zendavo.app.live.view;

import android.content.DialogInterface;

/**
 * Shows the balance known so far each time the gift dialog opens.
 */
class DialogShowListener implements DialogInterface.OnShowListener {

    final LiveGiftDialog dialog;

    DialogShowListener(LiveGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {
        // With no cached pay info the text is left as it was; no request is made here.
        if (dialog.walletManager.getCachedPayInfo() != null) {
            // The leading space is part of the shown text, placed before the number.
            dialog.jewelText.setText(" " + dialog.walletManager.getCachedPayInfo().getConsumptionamount());
        }
    }
}
