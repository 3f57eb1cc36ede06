/*
 * Dialog show listener that fills the balance text from the account manager's cached pay info as
 * soon as the dialog appears.
 */
package com.zendavo.app.live.view.dialog;

import android.content.DialogInterface;

/**
 * Shows the balance already known when the dialog opens.
 */
class GiftDialogShowListener implements DialogInterface.OnShowListener {

    final LiveGiftDialog dialog;

    GiftDialogShowListener(LiveGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {
        // With no cached info the balance text is left as it was.
        if (dialog.accountManager.getCachedPayInfo() != null) {
            dialog.balanceText.setText(" " + dialog.accountManager.getCachedPayInfo().getConsumptionamount());
        }
    }
}
