/*
 * Handler for the gift dialog's combo countdown. Each message 256 decrements countdown, shows the
 * new value and posts itself again a second later, until the count runs out.
 */
package com.zendavo.app.live.view.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Counts the combo window down once a second; at zero the combo button gives way to the send button.
 */
class GiftDialogHandler extends Handler {

    final LiveGiftDialog dialog;

    GiftDialogHandler(LiveGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 256) {
            // Starting from 5, the label shows 4, 3, 2 and 1. At 0 the combo layout is hidden, the
            // buy button returns and lastGift is cleared.
            dialog.countdown--;
            if (dialog.countdown > 0) {
                dialog.comboTimeText.setText(dialog.countdown + "");
                sendEmptyMessageDelayed(256, 1000);
            } else {
                dialog.comboLayout.setVisibility(View.GONE);
                dialog.buyButton.setVisibility(View.VISIBLE);
                dialog.lastGift = null;
            }
        }
    }
}
