/*
 * Answers the recharge prompt: confirm starts RechargeActivity from the manager's context, and
 * cancel does nothing.
 */
package com.zendavo.app.module.message.main.chatdetail;

import android.content.Intent;

import com.zendavo.app.user.RechargeActivity;
import com.zendavo.app.view.dialog.CustomDialog;

class RechargeDialogListener implements CustomDialog.DialogActionListener {
    final MessageSendManager manager;

    RechargeDialogListener(MessageSendManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(manager.context, RechargeActivity.class);
        // Starting from this context needs no new-task flag when the context is the chat activity,
        // as it is when ChatDetailActivity creates the manager.
        manager.context.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }
}
