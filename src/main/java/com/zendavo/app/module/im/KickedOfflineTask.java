/*
 * Task posted by ConnectionStatusHandler when another client takes over the account. When run, it
 * logs the user out through UserManager, shows a long toast and clears the credentials held by
 * RoomLinkManager. Both models are read from the application's model manager, not through the
 * handler it is given, and the succeed flag is ignored.
 */
package com.zendavo.app.module.im;

import android.widget.Toast;

import com.zendavo.app.RoomLinkManager;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.VLToast;
import com.brarario.android.vl.VLApplication;

class KickedOfflineTask extends ActivityTask {

    final ConnectionStatusHandler handler;

    KickedOfflineTask(ConnectionStatusHandler handler) {
        this.handler = handler;
    }

    @Override
    protected void execute(boolean succeed) {
        UserManager userManager = VLApplication.getInstance().getModelManager().
                getModel(UserManager.class);
        userManager.logout();
        VLToast.makeText(VLApplication.getInstance(), "您的账号在别的设备登陆", Toast.LENGTH_LONG).show();
        RoomLinkManager roomLinkManager = VLApplication.getInstance().getModelManager().
                getModel(RoomLinkManager.class);
        roomLinkManager.setUserCredentials(0L, null);
    }

}
