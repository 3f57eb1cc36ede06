/*
 * Posted by StringRequest.checkLoginStatus for status 8; it shows a long toast with fixed text
 * through VLToast using the application instance.
 */
package com.zendavo.app.network;

import android.widget.Toast;

import com.brarario.android.vl.VLApplication;
import com.brarario.android.vl.VLToast;

class ShowBannedToast implements Runnable {
    final StringRequest request;

    ShowBannedToast(StringRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        VLToast.makeText(VLApplication.getInstance(), "被封禁", Toast.LENGTH_LONG).show();
    }
}
