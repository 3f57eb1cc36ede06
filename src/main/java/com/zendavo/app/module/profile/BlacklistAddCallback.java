/*
 * Handles the reply to the blacklist request that UserMenuDialog.toggleBlacklist sends when
 * blacklisted is false. On success it sets the dialog's flag and button label to the blacklisted
 * state, so the next tap takes the other branch. On failure it toasts the server message.
 */
package com.zendavo.app.module.profile;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.Utils.ToastUtils;
import com.brarario.android.vl.ShareListener;

class BlacklistAddCallback extends ShareListener<String> {
    final UserMenuDialog dialog;

    BlacklistAddCallback(UserMenuDialog dialog, Object activity, int flags) {
        super(activity, flags);
        this.dialog = dialog;
    }

    @Override
    protected void onResult(boolean success) {
        // When the dialog's context is finishing, this does nothing at all, so no toast appears
        // and no view changes on a closing screen.
        if (!ActivityUtils.isActivityFinishing(dialog.getContext())) {
            if (success) {
                ToastUtils.showToast(FLApplication.getInstance(), "你咻的一下把Ta揣进了小黑屋~爽不爽！");
                dialog.blacklisted = true;
                dialog.blackView.setText("取消拉黑");
            } else {
                ToastUtils.showToast(FLApplication.getInstance(), getMessage());
            }
        }
    }
}
