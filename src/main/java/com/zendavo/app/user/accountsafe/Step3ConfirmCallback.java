/*
 * Result handler for checking the step-3 code. On success it shows a toast, records the number
 * from the fragment's tel argument through UserManager.bindMobile, and opens SettingActivity. On
 * failure it logs the message and shows it as a toast. The number is read again from the
 * arguments, so it is the same tel that Step3ConfirmClickListener sent.
 */
package com.zendavo.app.user.accountsafe;

import com.zendavo.app.user.SettingActivity;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

class Step3ConfirmCallback extends ShareListener<String> {

    final Step3ConfirmClickListener owner;

    Step3ConfirmCallback(Step3ConfirmClickListener owner, Object tag, int arg) {
        super(tag, arg);
        this.owner = owner;
    }

    @Override
    protected void onResult(boolean succeed) {
        if (succeed) {
            owner.fragment.showToast("绑定成功");
            owner.fragment.getModel(UserManager.class).bindMobile(owner.fragment.getArguments().getString("tel"));
            owner.fragment.openActivity(SettingActivity.class);
        } else {
            Checks.logError(getMessage());
            owner.fragment.showToast(getMessage());
        }
    }
}
