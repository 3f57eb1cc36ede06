/*
 * Handles the reply that checks the current profit password on ProfitPasswordChangeActivity.
 * Success 1 in the reply data moves on to the step where a new password is set. A rejection or a
 * failed request clears the entered password and shows the message in hintText.
 */
package com.zendavo.app.user;

import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.user.bean.ProfitResultBean;
import com.brarario.android.vl.ShareListener;

class PasswordVerifyCallback extends ShareListener<ProfitResultBean.BaseResult> {
    private final ProfitPasswordChangeActivity activity;

    PasswordVerifyCallback(ProfitPasswordChangeActivity activity, Object hCallback, int nId) {
        super(hCallback, nId);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean bSuccess) {
        if (bSuccess && getData() != null) {
            Logger.logError("ProfitPasswordChangeActivity", "验证密码完成");
            // Success 1 goes straight to the set-password step; unlike identity verification, the
            // keyboard is not hidden here.
            if (getData().success == 1) {
                activity.showSetPasswordStep();
            } else {
                activity.passwordView.clear();
                // The rejection's text is the reply's description, which arrives with the success
                // as getMessage(), the same accessor a failure's text is read from below.
                activity.hintText.setText(TextUtils.isEmpty(getMessage()) ? ""
                        : getMessage() + "");
                activity.hintText.setVisibility(View.VISIBLE);
            }
        } else {
            // A failed request, or one with no reply data, also clears the password view and shows
            // the message, or blank text if there is none.
            activity.passwordView.clear();
            activity.hintText.setText(TextUtils.isEmpty(getMessage()) ? "" : getMessage() + "");
            activity.hintText.setVisibility(View.VISIBLE);
        }
    }
}
