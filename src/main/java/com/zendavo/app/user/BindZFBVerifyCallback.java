/*
 * Handles the phone-code check that comes before binding. On success it creates the withdraw
 * dialog if none exists yet, re-enables the commit button and calls requestBind. On failure it
 * re-enables the button and shows the server message.
 */
package com.zendavo.app.user;

import android.text.TextUtils;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.user.view.ProfitWithMoneyDialog;
import com.brarario.android.vl.ShareListener;

class BindZFBVerifyCallback extends ShareListener
{
    final BindZFBActivity activity;
    BindZFBVerifyCallback(BindZFBActivity activity, Object b, int b_x_r)
    {
        super(b, b_x_r);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean success)
    {
        if (success)
        {
            Logger.logError("verifyPhoneCode", "验证正确");
            if (activity.withMoneyDialog==null)
                activity.withMoneyDialog = new ProfitWithMoneyDialog(activity);
            activity.commitButton.setClickable(true);
            activity.commitButton.setEnabled(true);
            activity.requestBind();
        }
        else
        {
            activity.commitButton.setClickable(true);
            activity.commitButton.setEnabled(true);
            String msg = getMessage();
            // A null or empty server message falls back to the default code-error text, so the
            // toast is never blank.
            if (TextUtils.isEmpty(msg))
                msg = "验证码错误";
            activity.showToast(msg);
        }
    }
}
