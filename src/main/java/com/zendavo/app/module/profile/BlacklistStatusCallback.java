/*
 * Applies the result of the friend-status query started by UserMenuDialog.setTargetUid. A status
 * of 1 marks the target as blacklisted and shows 取消拉黑, and any other value shows 拉黑. A failed
 * query, or a finishing context, leaves the flag and the label unchanged.
 */
package com.zendavo.app.module.profile;

import com.zendavo.app.Utils.ActivityUtils;
import com.brarario.android.vl.ShareListener;

class BlacklistStatusCallback extends ShareListener<Integer> {
    final UserMenuDialog dialog;

    BlacklistStatusCallback(UserMenuDialog dialog, Object activity, int flags) {
        super(activity, flags);
        this.dialog = dialog;
    }

    @Override
    protected void onResult(boolean success) {
        if (!ActivityUtils.isActivityFinishing(dialog.getContext())) {
            if (success) {
                int status = getData();
                dialog.blacklisted = (status == 1);
                dialog.blackView.setText(dialog.blacklisted ? "取消拉黑" : "拉黑");
            }
        }
    }
}
