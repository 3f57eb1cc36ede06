/*
 * Opens the account tips popup on ProfitActivity, anchored to the tapped view. Taps that
 * MiscUtils.isFastClick flags are ignored.
 */
package com.zendavo.app.user;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.view.ProfitTipsPopup;

class ProfitMenuClickListener implements View.OnClickListener {
    final ProfitActivity activity;

    ProfitMenuClickListener(ProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            // The popup is built on the first click and reused afterwards; its item listener keeps
            // a reference back to this listener to reach the activity.
            if (activity.accountDialog == null) {
                activity.accountDialog = new ProfitTipsPopup(activity);
                activity.accountDialog.setItemListener(new ProfitMenuItemListener(this));
            }
            activity.accountDialog.showAnchored(v, 10, 0);
        }
    }
}
