/*
 * Handles the reply to the request that UserMenuDialog.toggleBlacklist sends when blacklisted is
 * true. On success it puts the label back to 拉黑 and shows a confirmation toast. On failure it
 * toasts the server message, and nothing happens while the dialog's context is finishing.
 */
package com.zendavo.app.module.profile;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.Utils.ToastUtils;
import com.brarario.android.vl.ShareListener;

class BlacklistRemoveCallback extends ShareListener<String> {
    final UserMenuDialog dialog;

    BlacklistRemoveCallback(UserMenuDialog dialog, Object activity, int flags) {
        super(activity, flags);
        this.dialog = dialog;
    }

    @Override
    protected void onResult(boolean success) {
        if (!ActivityUtils.isActivityFinishing(dialog.getContext())) {
            if (success) {
                dialog.blackView.setText("拉黑");
                ToastUtils.showToast(FLApplication.getInstance(), "取消拉黑成功");
                // Clearing the flag makes the dialog's next toggle send the add request again.
                dialog.blacklisted = false;
            } else {
                ToastUtils.showToast(FLApplication.getInstance(), getMessage());
            }
        }
    }
}
