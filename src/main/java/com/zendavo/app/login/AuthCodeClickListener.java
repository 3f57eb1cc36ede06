/*
 * Handles a tap on TelNumLoginActivity's get-code button. Fast repeat taps are ignored, and the
 * network must be available. The trimmed phone number is then validated, and UserManager is asked
 * to send a verification code. Finally the button is greyed out and disabled, the activity's
 * countdown timer starts, and AuthCodeFocusCallback is posted to focus the code field.
 */
package com.zendavo.app.login;

import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.network.queue.NetworkUtils;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Dispatcher;

/**
 * 获取验证码
 */

class AuthCodeClickListener implements View.OnClickListener {

    final TelNumLoginActivity activity;

    AuthCodeClickListener(TelNumLoginActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // A tap that MiscUtils reports as too fast does nothing, so no second code request goes
        // out.
        if (!MiscUtils.isFastClick(v)) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                activity.showToast("网络有问题，请重试");
                return;
            }
            String phoneStr = activity.phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phoneStr)) {
                activity.showToast("请输入您的手机号码");
            } else if (phoneStr.trim().length() != 11) {
                activity.showToast("请输入正确的手机号");
            } else if (!DensityUtils.isPhoneNumber(phoneStr)) {
                activity.showToast("请输入正确的手机号");
            } else {
                // 获取验证码，发送短信
                FLApplication.getInstance().getModelManager().getModel(UserManager.class).sendVerifyCode(phoneStr, null);
                //倒计时
                activity.authCodeButton.setEnabled(false);
                activity.authCodeButton.setBackgroundResource(R.drawable.shape_bg_auth_code_gray);
                activity.authCodeButton.setTextColor(0xff595959);
                activity.countDownTimer.start();
                Dispatcher.instance.post(100, 0, new AuthCodeFocusCallback(this));
            }
        }
    }
}
