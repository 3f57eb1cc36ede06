/*
 * Result handler for a step-3 resend. On success it starts the fragment's countdownTimer and shows
 * a success toast, so the label locks only after the request succeeds. On failure it logs the
 * message but shows a fixed failure toast instead of that message.
 */
package com.zendavo.app.user.accountsafe;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

class Step3ResendCallback extends ShareListener<String> {

    final Step3ResendClickListener owner;

    Step3ResendCallback(Step3ResendClickListener owner, Object tag, int arg) {
        super(tag, arg);
        this.owner = owner;
    }

    @Override
    protected void onResult(boolean succeed) {
        if (succeed) {
            owner.fragment.countdownTimer.start();
            owner.fragment.showToast("发送成功");
        } else {
            Checks.logError(getMessage());
            owner.fragment.showToast("获取验证码失败");
        }
    }
}
