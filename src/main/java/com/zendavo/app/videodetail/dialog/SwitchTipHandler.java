/*
 * Handler tied to a switch-tip dialog; handleMessage only defers to the base Handler, so messages
 * do no dialog-specific work.
 */
package com.zendavo.app.videodetail.dialog;

import android.os.Handler;
import android.os.Message;

class SwitchTipHandler extends Handler {
    final VideoUpDownSwitchTipDialog dialog;

    SwitchTipHandler(VideoUpDownSwitchTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
