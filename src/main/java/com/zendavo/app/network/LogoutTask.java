/*
 * Posted by ApiRequest when a bean carries code 106. It logs out through UserManager when that
 * model exists and swallows any Throwable, so a failed logout never escapes run.
 */
package com.zendavo.app.network;

import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.VLApplication;

class LogoutTask implements Runnable {
    final ApiRequest apiRequest;

    LogoutTask(ApiRequest apiRequest) {
        this.apiRequest = apiRequest;
    }

    @Override
    public void run() {
        try {
            if (VLApplication.getInstance().getModelManager().getModel(UserManager.class) != null) {
                VLApplication.getInstance().getModelManager().getModel(UserManager.class).logout();
            }
        } catch (Throwable ignored) {
        }
    }
}
