/*
 * Handles the reply to setting a new profit password. On success it posts an event, opens the
 * profit manager screen and closes this one. On failure it clears the entry and shows the server's
 * message.
 */
package com.zendavo.app.user;

import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.user.bean.ProfitResultBean;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.ShareListener;

class PasswordSetCallback extends ShareListener<ProfitResultBean.BaseResult> {
    private final ProfitPasswordChangeActivity activity;

    PasswordSetCallback(ProfitPasswordChangeActivity activity, Object hCallback, int nId) {
        super(hCallback, nId);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean bSuccess) {
        // Success is judged by bSuccess alone, unlike the verify callbacks, which also check the
        // reply's success field. The event goes out on the shared bus before the screens change.
        if (bSuccess) {
            EventBusManager.getInstance().post(new EventMessage(32839));
            Logger.logError("ProfitPasswordChangeActivity", "设置密码成功");
            activity.openActivity(ProfitManagerActivity.class);
            activity.showToast("设置完成");
            activity.finish();
        } else {
            // On failure the password boxes are cleared for a fresh entry, and the server message,
            // or blank text, is shown in hintText.
            activity. passwordView.clear();
            activity.hintText.setText(TextUtils.isEmpty(getMessage()) ? "" : getMessage());
            activity.hintText.setVisibility(View.VISIBLE);
        }

    }
}
