/*
 * Empties the user code input on ProfitPasswordChangeActivity when the clear button is tapped; no
 * fast-click check is applied.
 */
package com.zendavo.app.user;

import android.view.View;

class PasswordClearListener implements View.OnClickListener {
    private final ProfitPasswordChangeActivity activity;

    PasswordClearListener(ProfitPasswordChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.userCodeInput.setText("");
    }
}
