/*
 * Handles the identity-check reply on ProfitPasswordChangeActivity. A reply with success 1
 * advances to the step where a new password is set. A rejection or a failed request clears the
 * entered code and shows the server's message under the input.
 */
package com.zendavo.app.user;

import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.user.bean.ProfitResultBean;
import com.brarario.android.vl.ShareListener;

class IdentityVerifyCallback extends ShareListener<ProfitResultBean.BaseResult> {
    private final ProfitPasswordChangeActivity activity;

    IdentityVerifyCallback(ProfitPasswordChangeActivity activity, Object hCallback, int nId) {
        super(hCallback, nId);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean bSuccess) {
        if (bSuccess && getData() != null) {
            Logger.logError("ProfitPasswordChangeActivity", "身份验证完成");
            // Success 1 hides the keyboard from parentView before switching steps; any other value
            // is treated as a rejection of the entered code.
            if (getData().success == 1) {
                activity.hideKeyboardByIMM(activity.parentView);
                activity.showSetPasswordStep();
            } else {
                activity.userCodeInput.setText("");
                activity.hintText.setText(TextUtils.isEmpty(getMessage()) ? ""
                        : getMessage() + "");
                activity.hintText.setVisibility(View.VISIBLE);
            }
        } else {
            // A failed request, or one with no reply data, resets the code input the same way and
            // shows the message, or blank text if there is none.
            activity.userCodeInput.setText("");
            activity.hintText.setText(TextUtils.isEmpty(getMessage()) ? "" : getMessage() + "");
            activity.hintText.setVisibility(View.VISIBLE);
        }
    }
}
