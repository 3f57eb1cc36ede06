package com.zendavo.app.live.view.dialog;

/**
 * The balance asked for when the dialog is built.
 */
class InitPayInfoCallback extends ShowPayInfoCallback {

    InitPayInfoCallback(LiveGiftDialog dialog, Object holder, int mode) {
        super(dialog, holder, mode);
    }
}
