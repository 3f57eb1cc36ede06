/*
 * Holds one message and posts it again when the resend dialog is confirmed.
 */
package com.zendavo.app.module.message.main.chatdetail;

import com.zendavo.app.view.dialog.CustomDialog;

class ResendConfirmListener implements CustomDialog.DialogActionListener {
    final MessageSendManager manager;
    final String content;
    final long createTime;
    final boolean isSendOrderMessage;

    ResendConfirmListener(MessageSendManager manager, String content, long createTime, boolean isSendOrderMessage) {
        this.manager = manager;
        this.content = content;
        this.createTime = createTime;
        this.isSendOrderMessage = isSendOrderMessage;
    }

    @Override
    public void onConfirm() {
        // Uses otype 1, the same value as the normal path, and the stored time keeps the original
        // creation time.
        manager.postMessage(content, 1, createTime, isSendOrderMessage);
    }

    @Override
    public void onCancel() {
    }
}
