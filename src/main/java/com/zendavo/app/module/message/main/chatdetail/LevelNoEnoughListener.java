/*
 * Handles the three choices of the level dialog for one pending message and holds that message's
 * data, so continue can post it.
 */
package com.zendavo.app.module.message.main.chatdetail;

import com.zendavo.app.FLWebActivity;
import com.zendavo.app.config.ApiConfig;

class LevelNoEnoughListener implements ChatLevelNoEnoughDialog.LevelNoEnoughCallback {
    final MessageSendManager manager;
    final String content;
    final long createTime;
    final boolean isSendOrderMessage;

    LevelNoEnoughListener(MessageSendManager manager, String content, long createTime, boolean isSendOrderMessage) {
        this.manager = manager;
        this.content = content;
        this.createTime = createTime;
        this.isSendOrderMessage = isSendOrderMessage;
    }

    @Override
    public void onContinue() {
        // Continuing posts the same content with otype 2, while the normal and resend paths use 1.
        manager.postMessage(content, 2, createTime, isSendOrderMessage);
    }

    @Override
    public void onLevel() {
        // Opens the grade page address from ApiConfig in a web screen, using the manager's
        // context.
        FLWebActivity.start(manager.context, "\u6211\u7684\u7b49\u7ea7", ApiConfig.gradeUrl, false);
    }

    /**
     * Choosing go does nothing beyond the dismiss the dialog already did.
     */
    @Override
    public void onGo() {
    }
}
