/*
 * Handles the server's reply to the actual message post.
 */
package com.zendavo.app.module.message.main.chatdetail;

import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.app.network.BaseResponseHandler;

class SendMessageCallback extends BaseResponseHandler {
    final MessageSendManager manager;
    final long createTime;
    final String temp;
    final boolean isSendOrderMessage;

    SendMessageCallback(MessageSendManager manager, long createTime, String temp, boolean isSendOrderMessage) {
        this.manager = manager;
        this.createTime = createTime;
        this.temp = temp;
        this.isSendOrderMessage = isSendOrderMessage;
    }

    @Override
    public void onSuccess(String response) {
        // On success the message is saved again with its order-message flag, and then the listener
        // is told.
        manager.saveLocalMessageFlagged(createTime, temp, isSendOrderMessage);
        if (manager.sendListener != null) {
            manager.sendListener.onSendResult(temp, createTime);
        }
    }

    @Override
    public void onError(ApiException exception, int statusCode, String code, String desc) {
        // Nothing is saved or shown once the activity is finishing, so only the record from
        // sendText remains.
        if (!ActivityUtils.isActivityFinishing(manager.context)) {
			// 14: not enough balance, offer a recharge
			if (statusCode == 14) {
				manager.showRechargeDialog(getDescription());
			} else {
				// Other failures save the message with the server's description as its extra text.
				manager.saveLocalMessageWithExtra(createTime, temp, getDescription());
			}
		}

    }
}
