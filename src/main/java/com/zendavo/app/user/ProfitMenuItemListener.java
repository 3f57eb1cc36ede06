/*
 * Acts on the item chosen in the ProfitActivity tips popup, reaching the activity through the
 * parent click listener. One item opens the withdrawal list. The other opens the profit manager,
 * but only for a real-name-verified user; otherwise it first shows a verification prompt.
 */
package com.zendavo.app.user;

import android.content.Intent;

import com.zendavo.app.FLApplication;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;
import com.zendavo.app.user.view.ProfitTipsPopup;

class ProfitMenuItemListener implements ProfitTipsPopup.TipsItemSelectedListener {
    final ProfitMenuClickListener parent;

    ProfitMenuItemListener(ProfitMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(int nItem) {
        switch (nItem) {
            // Item 256 opens the withdrawal list directly, with no further checks.
            case 256:
                parent.activity.openActivity(WithDrawalsListActivity.class);
                break;
            // Item 512 needs a current user whose is_realname is 1; with no user nothing happens,
            // and any other value shows a prompt whose OK button routes by that value.
            case 512:
                // 需要实名认证了以后才能设置
                UserManager userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
                UserBean userBean = userManager.getUser();
                if (userBean != null) {
                    if (userBean.is_realname != 1) {
                        parent.activity.getAlertDialog()
                                .setOkButton("去认证", new RealnameConfirmListener(this, userBean))
                                .setCancelButton("再想想", new RealnameCancelListener(this))
                                .setContent("需实名认证后才能提现")
                                .show();
                        return;
                    }
                    // The manager screen receives the activity's passwordSet flag as the
                    // isSetPassword extra.
                    Intent intent = new Intent(parent.activity, ProfitManagerActivity.class);
                    intent.putExtra("isSetPassword", parent.activity.passwordSet);
                    parent.activity.startActivity(intent);
                }
                break;
            // Any other item code is ignored.
            default:
                break;
        }
    }
}
