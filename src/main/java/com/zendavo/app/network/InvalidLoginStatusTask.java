/*
 * Posted by StringRequest.checkStatusCode for status 7. When run, it first reports status 7 to the
 * handler, then logs out through UserManager and resets the RoomLinkManager credentials to 0 and
 * null, so the handler sees the error before the logout.
 */
package com.zendavo.app.network;

import com.zendavo.app.RoomLinkManager;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.VLApplication;

class InvalidLoginStatusTask implements Runnable {
    final StringRequest request;

    InvalidLoginStatusTask(StringRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.handler.onError(new ApiException("", 1), 7, "登录状态无效 status:7", null);
        VLApplication.getInstance().getModelManager().getModel(UserManager.class).logout();
        VLApplication.getInstance().getModelManager().getModel(RoomLinkManager.class).setUserCredentials(0L, null);
    }
}
