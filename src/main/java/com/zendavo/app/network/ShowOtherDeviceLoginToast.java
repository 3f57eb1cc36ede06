/*
 * Posted by StringRequest.checkLoginStatus for status 7; it shows a long toast whose fixed text
 * spans two lines, through VLToast with the application instance.
 */
package com.zendavo.app.network;

import android.widget.Toast;

import com.brarario.android.vl.VLApplication;
import com.brarario.android.vl.VLToast;

class ShowOtherDeviceLoginToast implements Runnable {
    final StringRequest request;

    ShowOtherDeviceLoginToast(StringRequest request) {
        this.request = request;
    }

    @Override
    public void run() {

        VLToast.makeText(VLApplication.getInstance(), "您的账号在别的设备登陆，\n 如非本人操作请更改密码", Toast.LENGTH_LONG).show();
    }
}
