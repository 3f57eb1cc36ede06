/*
 * Overrides dispatchMessage, so every posted message, whatever its contents, makes UserManager
 * fetch wallet state, after which TokenRefreshTask reconnects the IM client.
 */
package com.zendavo.app.module.im;

import android.os.Handler;
import android.os.Message;

import com.zendavo.app.user.account.UserManager;

class ImHandler extends Handler {
    final ImController controller;
    ImHandler(ImController controller) {
        this.controller = controller;
    }
    @Override
    public void dispatchMessage(Message message) {
        UserManager userManager = controller.getModel(UserManager.class);
        userManager.fetchWalletState(new TokenRefreshTask(this, null,0));
    }
}
