/*
 * Handles the reply to the withdrawal-password check. When the request succeeds with data and
 * success equals 1, it opens the Alipay binding screen if the dialog's context is a
 * ProfitActivity, then dismisses the dialog. Every other outcome clears the entered digits and
 * shows the server message, or an empty text, in the hint, so the user can retype.
 */
package com.zendavo.app.user.view;

import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.user.BindZFBActivity;
import com.zendavo.app.user.ProfitActivity;
import com.zendavo.app.user.bean.ProfitResultBean;
import com.brarario.android.vl.ShareListener;

class VerifyPasswordCallback extends ShareListener<ProfitResultBean.BaseResult> {
    final ProfitVerifyPasswordDialog dialog;

    VerifyPasswordCallback(ProfitVerifyPasswordDialog dialog, Object tag, int flag) {
        super(tag, flag);
        this.dialog = dialog;
    }

    @Override
    protected void onResult(boolean isOk) {
        // A successful request that returns null data is handled like a failed request.
        if (isOk && getData() != null) {
            Logger.logError("ProfitPasswordChangeActivity", "验证密码完成");
            if (getData().success == 1) {
                if (dialog.context instanceof ProfitActivity) {
                    dialog.openBindZfb();
                } else if (dialog.context instanceof BindZFBActivity) {

                }
                dialog.dismiss();
            } else {
                // After clearing, the next sixth digit triggers a fresh verification through
                // PasswordCompleteListener.
                dialog.passwordView.clear();
                dialog.hintView.setText(TextUtils.isEmpty(getMessage()) ? "" : getMessage());
                dialog.hintView.setVisibility(View.VISIBLE);
            }
        } else {
            dialog.passwordView.clear();
            dialog.hintView.setText(TextUtils.isEmpty(getMessage()) ? "" : getMessage());
            dialog.hintView.setVisibility(View.VISIBLE);
        }
    }
}
