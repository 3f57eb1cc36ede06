/*
 * Next action for the second step: it validates the typed number and requests a verification code
 * for it. Step2SendCodeCallback then moves on to step 3, carrying the same number.
 */
package com.zendavo.app.user.accountsafe;

import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.DensityUtils;

class Step2NextClickListener implements View.OnClickListener {

    final AccountSafeStep2Fragment fragment;

    Step2NextClickListener(AccountSafeStep2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        // Each failure gets its own toast: an empty field, a trimmed length other than 11 (for
        // example 1234567), and a failed DensityUtils.isPhoneNumber check.
        String phone = fragment.phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            fragment.showToast("请输入电话号码");
        } else if (phone.trim().length() != 11) {
            fragment.showToast("请输入11位电话号码");
        } else if (!DensityUtils.isPhoneNumber(phone)) {
            fragment.showToast("请输入正确的手机号");
        } else {
            // The untrimmed number is sent and also stored in the callback, so step 3 receives
            // exactly what was typed.
            fragment.getModel(UserManager.class).sendVerifyCode(phone,
                    new Step2SendCodeCallback(this, null, 0, phone));
        }
    }
}
