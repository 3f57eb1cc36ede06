/*
 * Reacts to VideoBarrageActivity's share dialog with toasts built on the application context, and
 * does nothing once the activity is finishing.
 */
package com.zendavo.app.videodetail.fullscreen;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.videodetail.dialog.VideoDetailShareDialog;

class ShareDialogListener implements VideoDetailShareDialog.ShareActionListener {

    final VideoBarrageActivity activity;


    ShareDialogListener(VideoBarrageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onForward() {

    }

    @Override
    public void onForwardSucceeded() {
        if (!activity.isFinishing()) {
            ToastUtils.showToast(FLApplication.getInstance(), "转发成功");
            // A successful forward adds one to the local forward_num and redraws the buttons
            // without refetching; for example, 7 becomes 8.
            ++activity.videoBean.forward_num;
            activity.updateActionButtons();
        }
    }

    @Override
    public void onShared(String message) {
        if (!activity.isFinishing()) {
            ToastUtils.showToast(FLApplication.getInstance(), message);
        }
    }

}
