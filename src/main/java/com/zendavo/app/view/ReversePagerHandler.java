/*
 * Handler tied to a ReversePagerView; every message goes straight to the base Handler
 * implementation.
 */
package com.zendavo.app.view;

import android.os.Handler;
import android.os.Message;

class ReversePagerHandler extends Handler {
    final ReversePagerView view;

    ReversePagerHandler(ReversePagerView view) {
        super();
        this.view = view;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
