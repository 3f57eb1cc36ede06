/*
 * Send-result callback that ChatDetailDialog registers with MessageSendManager, holding a
 * reference to the dialog that created it.
 */
package com.zendavo.app.module.message.live.chatdetail;

import com.zendavo.app.module.message.main.chatdetail.MessageSendManager;

class ChatSendListener implements MessageSendManager.SendResultCallback {

    final ChatDetailDialog dialog;

    ChatSendListener(ChatDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSendResult(String errorMsg, long time) {
    }
}
