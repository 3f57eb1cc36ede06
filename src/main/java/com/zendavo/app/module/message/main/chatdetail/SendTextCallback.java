/*
 * Handles the server's answer to the send-permission check and picks the next step. A success with
 * an empty description posts the message at once. A success with a description saves a copy with
 * an empty extra and asks the user to confirm a resend. Every error saves the message, and status
 * 3 also opens the level dialog.
 */
package com.zendavo.app.module.message.main.chatdetail;

import android.text.TextUtils;

import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.app.network.BaseResponseHandler;

class SendTextCallback extends BaseResponseHandler {
    final MessageSendManager manager;
    final String content;
    final long createTime;
    final boolean isSendOrderMessage;

    SendTextCallback(MessageSendManager manager, String content, long createTime, boolean isSendOrderMessage) {
        this.manager = manager;
        this.content = content;
        this.createTime = createTime;
        this.isSendOrderMessage = isSendOrderMessage;
    }

    @Override
    public void onSuccess(String response) {
        // If the activity is finishing nothing happens, not even the post.
        if (!ActivityUtils.isActivityFinishing(manager.context)) {
            String desc = getDescription();
            if (TextUtils.isEmpty(desc)) {
                manager.postMessage(content, 1, createTime, isSendOrderMessage);
            } else {
                // The extra is left empty here, and the description is shown in the dialog
                // instead.
                manager.saveLocalMessageWithExtra(createTime, content, "");
                manager.showResendDialog(desc, content, createTime, isSendOrderMessage);
            }
        }
    }

    @Override
    public void onError(ApiException exception, int statusCode, String code, String desc) {
        if (!ActivityUtils.isActivityFinishing(manager.context)) {
            switch (statusCode) {
                // Case 2 and the default branch do the same thing.
                case 2:
                    manager.saveLocalMessageWithExtra(createTime, content, getDescription());
                    break;
                case 3:
                    manager.saveLocalMessageWithExtra(createTime, content, "");
                    // The description goes into the dialog text, and the saved copy gets an empty
                    // extra.
                    manager.showLevelDialog(content, createTime, getDescription(), isSendOrderMessage);
                    break;
                default:
                    manager.saveLocalMessageWithExtra(createTime, content, getDescription());
                    break;
            }
        }
    }
}
