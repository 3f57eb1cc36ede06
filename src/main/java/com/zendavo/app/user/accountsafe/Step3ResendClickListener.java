/*
 * Resend action for the third step: after the isFastClick guard, it requests a new code for the
 * number under tel in the fragment arguments. Nothing is disabled here; the countdown starts only
 * from Step3ResendCallback, and only on success.
 */
package com.zendavo.app.user.accountsafe;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.account.UserManager;

class Step3ResendClickListener implements View.OnClickListener {

    final AccountSafeStep3Fragment fragment;

    Step3ResendClickListener(AccountSafeStep3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        fragment.getModel(UserManager.class).sendVerifyCode(fragment.getArguments().getString("tel"),
                new Step3ResendCallback(this, null, 0));
    }
}
