/*
 * Task that shows a switch-tip dialog when it runs, for example after a delay.
 */
package com.zendavo.app.videodetail.dialog;

import com.zendavo.app.Utils.ActivityUtils;

class SwitchTipRunnable implements Runnable {
    final VideoUpDownSwitchTipDialog dialog;

    SwitchTipRunnable(VideoUpDownSwitchTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The show is skipped if the dialog's activity is finishing, because Android can reject
        // adding a dialog window to a finishing activity.
        if (!ActivityUtils.isActivityFinishing(dialog.getContext())) {
            dialog.show();
        }
    }
}
