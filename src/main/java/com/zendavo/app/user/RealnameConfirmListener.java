/*
 * Handles OK on the real-name prompt opened from the profit menu. It reaches ProfitActivity
 * through the parent chain of menu item listener and click listener, then picks the next screen
 * from the bean's is_realname value.
 */
package com.zendavo.app.user;

import android.app.Dialog;
import android.content.Intent;

import com.zendavo.app.Utils.FLAlertDialog;
import com.zendavo.app.user.bean.UserBean;
import com.zendavo.app.user.userauth.AuthActivity;
import com.zendavo.app.user.userauth.ManualAuthResultActivity;
import com.zendavo.app.user.userauth.UserAuthExplainActivity;

class RealnameConfirmListener implements FLAlertDialog.OnOkListener {
    private final ProfitMenuItemListener parent;
    private final UserBean bean;

    RealnameConfirmListener(ProfitMenuItemListener parent, UserBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void onOk(Dialog dialog) {
        // is_realname 2 opens the manual result screen with succ_fail true; 3 restarts
        // AuthActivity with a false flag and a message; any other value opens the explanation
        // screen.
        if (bean.is_realname == 2) {
            // 显示实名认证信息
            Intent intent = new Intent(parent.parent.activity, ManualAuthResultActivity.class);
            intent.putExtra("succ_fail", true);
            parent.parent.activity.startActivity(intent);
        } else if (bean.is_realname == 3) {
            AuthActivity.start(parent.parent.activity, false, "认证失败，请使用人工认证完成认证");
        } else {
            parent.parent.activity.openActivity(UserAuthExplainActivity.class);
        }
        // The dialog is dismissed after whichever screen was started.
        dialog.dismiss();
    }
}
