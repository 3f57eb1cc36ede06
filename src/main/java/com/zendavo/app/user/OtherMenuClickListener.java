/*
 * Menu tap on another user's page. Once the profile has loaded, it asks for confirmation, then
 * sends deleteFriend through UserManager and toasts the outcome, with the server message on
 * failure.
 */
package com.zendavo.app.user;

import android.app.Dialog;
import android.view.View;

import com.zendavo.app.Utils.FLAlertDialog;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.ShareListener;

/**
 * The page's menu: puts the user in the blacklist after a confirmation.
 */
class OtherMenuClickListener implements View.OnClickListener {
    final OtherActivity activity;

    OtherMenuClickListener(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The uid for the request comes from otherBean, so until the profile has loaded there is
        // nothing to block, and a toast asks the user to wait.
        if (activity.otherBean == null) {
            activity.showToast("正在加载，请稍候");
            return;
        }
        new FLAlertDialog(activity).setContent("拉黑后将不再收到Ta的消息").setCancelButton("取消", new FLAlertDialog.OnCancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setOkButton("拉黑", new FLAlertDialog.OnOkListener() {
                    @Override
                    public void onOk(Dialog dialog) {
                        // The dialog closes before the request goes out.
                        dialog.dismiss();
                        // The numeric uid becomes a string by concatenation with an empty string,
                        // and the second argument is passed empty.
                        activity.getModel(UserManager.class).deleteFriend("" + activity.otherBean.getUid(), "",
                                new ShareListener<String>(activity, 0) {
                                    @Override
                                    protected void onResult(boolean success) {
                                        activity.showToast(success ? "已拉黑" : getMessage());
                                    }
                                });
                    }
                }).show();
    }
}
