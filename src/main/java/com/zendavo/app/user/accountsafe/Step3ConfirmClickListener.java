/*
 * Confirm action for the third step: after the isFastClick guard, it requires a non-empty code. It
 * then asks UserManager to check the code against the number stored under tel in the fragment
 * arguments, and Step3ConfirmCallback handles the result.
 */
package com.zendavo.app.user.accountsafe;

import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.account.UserManager;

class Step3ConfirmClickListener implements View.OnClickListener {

    final AccountSafeStep3Fragment fragment;

    Step3ConfirmClickListener(AccountSafeStep3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        // The code is not trimmed, so a single space passes the empty check and is sent as is.
        String code = fragment.codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            fragment.showToast("请输入验证码");
        } else {
            fragment.getModel(UserManager.class).checkVerifyCode(fragment.getArguments().getString("tel"),
                    code, new Step3ConfirmCallback(this, null, 0));
        }
    }
}
