/*
 * Handles OK on the real-name reminder dialog shown from ProfitActivity, routing to a verification
 * screen by the user's is_realname value, then closing the dialog.
 */
package com.zendavo.app.user;

import android.app.Dialog;
import android.content.Intent;

import com.zendavo.app.Utils.FLAlertDialog;
import com.zendavo.app.user.bean.UserBean;
import com.zendavo.app.user.userauth.AuthActivity;
import com.zendavo.app.user.userauth.ManualAuthResultActivity;
import com.zendavo.app.user.userauth.UserAuthExplainActivity;

// 实名认证提醒对话框的确认按钮
class ProfitRealnameConfirmListener implements FLAlertDialog.OnOkListener {
    private final ProfitActivity activity;
    private final UserBean bean;

    ProfitRealnameConfirmListener(ProfitActivity activity, UserBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onOk(Dialog dialog) {
        // is_realname 2 opens the manual result screen with succ_fail true; 3 restarts
        // AuthActivity with a false flag and a message; any other value opens the explanation
        // screen.
        if (bean.is_realname == 2) {
            // 显示实名认证信息
            Intent intent = new Intent(activity, ManualAuthResultActivity.class);
            intent.putExtra("succ_fail", true);
            activity.startActivity(intent);
        } else if (bean.is_realname == 3) {
            AuthActivity.start(activity, false, "认证失败，请使用人工认证完成认证");
        } else {
            activity.openActivity(UserAuthExplainActivity.class);
        }
        // The dialog is dismissed after whichever screen was started.
        dialog.dismiss();
    }
}
