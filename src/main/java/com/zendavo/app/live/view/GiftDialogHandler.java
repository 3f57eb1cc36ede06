/*
 * Handler for LiveGiftDialog that runs the combo countdown on 256 messages.
 */
package com.zendavo.app.live.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 256 ticks the combo window down once a second; at zero the combo button gives way to
 * the send button and the next send starts a new combo.
 */
class GiftDialogHandler extends Handler {

    final LiveGiftDialog dialog;

    GiftDialogHandler(LiveGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 256) {
            // Decrements before testing: starting from 3, it shows 2, then 1, and on the third
            // tick hides the combo layout.
            dialog.countdown--;
            if (dialog.countdown > 0) {
                dialog.lianjiTimeText.setText(dialog.countdown + "");
                // Each tick posts the next one, so the chain stops by itself at zero; other
                // message codes are ignored.
                sendEmptyMessageDelayed(256, 1000);
            } else {
                dialog.lianjiLayout.setVisibility(View.GONE);
                dialog.buyButton.setVisibility(View.VISIBLE);
                // Clearing lastItem is what makes the next send start fresh.
                dialog.lastItem = null;
            }
        }
    }
}
