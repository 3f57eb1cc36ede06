/*
 * Send-result listener for the chat screen whose callback ignores the content and time it
 * receives.
 */
package com.zendavo.app.module.message.main.chatdetail;

class NoOpSendListener implements MessageSendManager.SendResultCallback {
    final ChatDetailActivity activity;

    NoOpSendListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendResult(String content, long createTime) {
    }
}
