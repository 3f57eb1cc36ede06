/*
 * Handles the IM connect outcome for ImController. Success and error are only logged. An incorrect
 * token posts empty message 0 to the controller's handler, so the follow-up happens on that
 * handler's thread.
 */
package com.zendavo.app.module.im;

import com.brarario.android.vl.Checks;

import io.rong.imlib.RongIMClient;

/**
 * Result of connecting to the IM: a rejected token asks the server for a new one.
 */
class PushConnectCallback extends RongIMClient.ConnectCallback {
    final ImController controller;

    PushConnectCallback(ImController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(String userId) {
        Checks.log("rong connected " + userId);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Checks.log("rong connect error " + errorCode);
    }

    @Override
    public void onTokenIncorrect() {
        controller.handler.sendEmptyMessage(0);
    }
}
