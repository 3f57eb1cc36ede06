/*
 * On a correct code it sets the activity's result to countdownStep and closes. On failure it
 * toasts the server message, or a default code-error text when that message is null or empty.
 */
package com.zendavo.app.user;

import android.text.TextUtils;

import com.brarario.android.vl.ShareListener;

class ZFBBindCodeVerifyCallback extends ShareListener
{
    final ZFBBindCodeActivity activity;

    ZFBBindCodeVerifyCallback(ZFBBindCodeActivity activity, Object b, int b_x_r)
    {
        super(b, b_x_r);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean success)
    {
        if (success)
        {
            activity.setResult(activity.countdownStep);
            activity.finish();
        }
        else
        {
            String msg = getMessage();
            if (TextUtils.isEmpty(msg))
                msg = "验证码错误";
            activity.showToast(msg);
        }
    }
}
