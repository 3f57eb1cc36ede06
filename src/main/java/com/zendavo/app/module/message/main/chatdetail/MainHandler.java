/*
 * Handler tied to the activity whose handleMessage only defers to the base class. It is used to
 * post runnables on the thread that created it.
 */
package com.zendavo.app.module.message.main.chatdetail;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final ChatDetailActivity activity;

    MainHandler(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
