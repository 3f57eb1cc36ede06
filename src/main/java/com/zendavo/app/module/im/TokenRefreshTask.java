/*
 * Listener for the wallet-state fetch started by ImHandler; on success or failure alike it
 * reconnects the IM client with the current user token.
 */
package com.zendavo.app.module.im;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

class TokenRefreshTask extends ShareListener<String> {
    final ImHandler handler;
    TokenRefreshTask(ImHandler handler, Object holder, int flag) {
        super(holder, flag);
        this.handler = handler;
    }
    @Override
    protected void onResult(boolean isSucceed) {
        handler.controller.syncToken();
        Checks.log("重新获取Token");
    }
}
