/*
 * Reacts to status changes reported by the RongIM client. It logs each status and records the time
 * of each successful connection on the controller. It sets the controller's pending-sync flag when
 * the network is unavailable and clears it on connect. When another client takes over the account,
 * it posts a task that logs the user out.
 */
package com.zendavo.app.module.im;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.Dispatcher;

import io.rong.imlib.RongIMClient;

import java.util.Date;

class ConnectionStatusHandler implements RongIMClient.ConnectionStatusListener {

    final ImController controller;

    ConnectionStatusHandler(ImController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        if (connectionStatus == ConnectionStatus.CONNECTED) {
            Checks.log("rong已连接");
            // The controller's handlers compare sent times against this millisecond value and skip
            // notifications for earlier messages from senders other than 10000.
            controller.lastConnectedTime = new Date().getTime();
            if (controller.pendingSync) {
                controller.pendingSync = false;
            }
        } else if (connectionStatus == ConnectionStatus.CONNECTING) {
            Checks.log("rong 正在连接");
        } else if (connectionStatus == ConnectionStatus.DISCONNECTED) {
            Checks.log("rong 未连接");
        } else if (connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            Checks.log("rong 以在其他设备登录");
            Dispatcher.instance.post(0, 0, new KickedOfflineTask(this));
        } else if (connectionStatus == ConnectionStatus.NETWORK_UNAVAILABLE) {
            Checks.log("rong 网络问题");
            if (!controller.pendingSync) {
                // onNetworkChanged reads this flag and reconnects once the network comes back; the
                // CONNECTED branch above clears it again.
                controller.pendingSync = true;
            }
        } else if (connectionStatus == ConnectionStatus.SERVER_INVALID) {
            Checks.log("rong 服务器异常或无法连接。");
        } else if (connectionStatus == ConnectionStatus.TOKEN_INCORRECT) {
            Checks.log("Token 不正确");
        }
    }

}
