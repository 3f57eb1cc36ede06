/*
 * Receives the pay info that SendGiftCallback asked for. When the request succeeded with data, it
 * saves that data in the dialog's accountManager and writes its consumption amount into
 * balanceText.
 */
package com.zendavo.app.live.view.dialog;

import com.brarario.android.vl.ShareListener;
import com.zendavo.app.user.bean.UserPayInfo;

/**
 * Keeps the balance the server answered and shows it.
 */
class ShowPayInfoCallback extends ShareListener<UserPayInfo> {

    final LiveGiftDialog dialog;

    ShowPayInfoCallback(LiveGiftDialog dialog, Object holder, int mode) {
        super(holder, mode);
        this.dialog = dialog;
    }

    @Override
    protected void onResult(boolean success) {
        // On failure or null data, the stored pay info and the shown balance stay unchanged.
        if (success && getData() != null) {
            dialog.accountManager.setPayInfo(getData());
            dialog.balanceText.setText(" " + getData().getConsumptionamount());
        }
    }
}
