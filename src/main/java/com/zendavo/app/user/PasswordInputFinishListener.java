/*
 * Reacts to a completed password entry on ProfitPasswordChangeActivity, choosing the action from
 * the activity's current step.
 */
package com.zendavo.app.user;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.user.view.ProfitPasswordView;

class PasswordInputFinishListener implements ProfitPasswordView.OnPutPasswordFinishListener {
    private final ProfitPasswordChangeActivity activity;

    PasswordInputFinishListener(ProfitPasswordChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordFinished(String nPassword) {
        // Only steps 1 and 4 trigger an action; at any other step the entry just logs. The typed
        // password argument is not used here.
        if (activity.step == 1) {
            activity.handlePasswordInput();
        } else if (activity.step == 4) {
            activity.resetPassword();
        }
        // The log line is written after every completed entry and carries only a masked
        // placeholder.
        Logger.logError("setOnPutPasswordFinishListener", "******");
    }
}
