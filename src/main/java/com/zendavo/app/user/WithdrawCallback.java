/*
 * Reports a withdrawal request's outcome on ProfitActivity. Success re-requests pay info through
 * WithdrawManager with no listener and shows a toast; failure toasts the server message.
 */
package com.zendavo.app.user;

import com.zendavo.app.user.account.WithdrawManager;
import com.brarario.android.vl.ShareListener;

class WithdrawCallback extends ShareListener {
    private final ProfitActivity activity;

    WithdrawCallback(ProfitActivity activity, Object hCallback, int nId) {
        super(hCallback, nId);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean bSuccess) {
        if (bSuccess) {
            activity.getModel(WithdrawManager.class).requestPayInfo(null);
            activity.showToast("提现成功");
        } else {
            activity.showToast(getMessage());
        }
    }
}
