/*
 * Sends a text to one target user in two network steps and records the outcome locally. sendText
 * saves the message, then asks the server with one command whether the send is allowed.
 * SendTextCallback reacts by posting the message with a second command, by showing a resend or
 * level dialog, or by saving an error note. postMessage does the actual send, and
 * SendMessageCallback saves the final record or offers a recharge. Dialog listeners call back into
 * postMessage, so setTargetUser must run before any of these steps.
 */
package com.zendavo.app.module.message.main.chatdetail;

import android.content.Context;

import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.module.message.MessageTaskLauncher;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.view.dialog.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class MessageSendManager {
    /**
     * Used to build dialogs and start activities, and the dialog listeners read it directly.
     */
    Context context = null;

    private UserInfoBean targetUser = null;

    public interface SendResultCallback {
        void onSendResult(String content, long time);
    }

    /**
     * Told after a successful postMessage, and may be null.
     */
    SendResultCallback sendListener = null;

    public void setSendListener(SendResultCallback listener) {
        this.sendListener = listener;
    }

    public MessageSendManager(Context context) {
        this.context = context;
    }

    public void setTargetUser(UserInfoBean targetUser) {
        this.targetUser = targetUser;
    }

    public void sendText(String content, long createTime, boolean isSendOrderMessage) {
        // Without a target the call does nothing, not even the local save.
        if (targetUser != null) {
            // The message is recorded before the check, so it exists locally whatever the server
            // answers.
            saveLocalMessage(createTime, content);
            SendTextCallback callback = new SendTextCallback(this, content, createTime, isSendOrderMessage);
            Map<String, String> params = new HashMap<>();
            // The check sends only the command and the peer uid. The content waits in the callback
            // for the later post.
            params.put("cmd", ApiConfig.canPrivateLetterApi);
            params.put("otheruid", "" + targetUser.getUid());
            RequestHelper.newCall(new StringRequest(1, false, params, callback));
        }
    }

    /**
     * Confirming posts the message again with otype 1, and cancelling does nothing.
     */
    void showResendDialog(String desc, String content, long createTime, boolean isSendOrderMessage) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle("");
        dialog.setMessage(desc);
        dialog.setActionListener(new ResendConfirmListener(this, content, createTime, isSendOrderMessage));
        dialog.show();
    }

    /**
     * The parameter order differs from showResendDialog: content, then time, then desc.
     */
    void showLevelDialog(String content, long createTime, String desc, boolean isSendOrderMessage) {
        ChatLevelNoEnoughDialog dialog = new ChatLevelNoEnoughDialog(context);
        dialog.setContent(desc);
        dialog.setListener(new LevelNoEnoughListener(this, content, createTime, isSendOrderMessage));
        dialog.show();
    }

    /**
     * Uses the check's params plus the text, otype and a msgtype fixed at 1.
     */
    void postMessage(String temp, int otype, long createTime, boolean isSendOrderMessage) {
        SendMessageCallback callback = new SendMessageCallback(this, createTime, temp, isSendOrderMessage);
        Map<String, String> params = new HashMap<>();
        params.put("cmd", ApiConfig.sendPrivateLetterApi);
        // Assumes targetUser is non-null, because unlike sendText there is no check here.
        params.put("otheruid", "" + targetUser.getUid());
        params.put("message", temp);
        params.put("otype", String.valueOf(otype));
        params.put("msgtype", String.valueOf(1));
        RequestHelper.newCall(new StringRequest(1, false, params, callback));
    }

    void saveLocalMessage(long createTime, String temp) {
        // The three save helpers pass the same ids and differ only in an int, an extra string and
        // a boolean, which here are 0, empty and false.
        MessageTaskLauncher.sendUserNotice(targetUser, String.valueOf(targetUser.getUid()), UserSession.getUid(),
                String.valueOf(targetUser.getUid()), temp, createTime, 0, "", false);
    }

    void saveLocalMessageWithExtra(long createTime, String temp, String extra) {
        // Uses 1 with extra text, called after failures or refused checks.
        MessageTaskLauncher.sendUserNotice(targetUser, String.valueOf(targetUser.getUid()), UserSession.getUid(),
                String.valueOf(targetUser.getUid()), temp, createTime, 1, extra, false);
    }

    void saveLocalMessageFlagged(long createTime, String temp, boolean isSendOrderMessage) {
        // Uses 0 like saveLocalMessage but carries the order-message flag, and is called after a
        // successful post.
        MessageTaskLauncher.sendUserNotice(targetUser, String.valueOf(targetUser.getUid()), UserSession.getUid(),
                String.valueOf(targetUser.getUid()), temp, createTime, 0, "", isSendOrderMessage);
    }

    void showRechargeDialog(String desc) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage(desc);
        dialog.setConfirmText("\u53bb\u5145\u503c");
        dialog.setCancelText("\u518d\u770b\u770b");
        // Confirm opens the recharge screen, and cancel does nothing.
        dialog.setActionListener(new RechargeDialogListener(this));
        dialog.show();
    }
}
