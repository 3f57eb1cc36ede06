/*
 * Handles the bind-submit result. On success it asks WithdrawManager to refresh payment info with
 * no callback, toasts and closes; on failure it toasts the server message.
 */
package com.zendavo.app.user;

import com.zendavo.app.user.account.WithdrawManager;
import com.brarario.android.vl.ShareListener;

class BindZFBSubmitCallback extends ShareListener
{
    final BindZFBActivity activity;

    BindZFBSubmitCallback(BindZFBActivity activity, Object b, int b_x_r)
    {
        super(b, b_x_r);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean success)
    {
        // The commit button is re-enabled before either branch so that a failed submit can be
        // retried.
        activity.commitButton.setClickable(true);
        activity.commitButton.setEnabled(true);
        if (success)
        {
            activity.getModel(WithdrawManager.class).requestPayInfo(null);
            activity.showToast("提交成功");
            activity.finish();
        } else
        {
            activity.showToast(getMessage());
        }
    }
}
