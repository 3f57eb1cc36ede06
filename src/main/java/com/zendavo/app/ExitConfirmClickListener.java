/*
 * Shows a CustomDialog on click with a leave-confirmation title, an empty message and confirm and
 * cancel labels. The dialog's action listener is a FullscreenDialogListener that receives this
 * click listener, whose activity field is also the dialog's context.
 */
package com.zendavo.app;

import android.view.View;

import com.zendavo.app.view.dialog.CustomDialog;

class ExitConfirmClickListener implements View.OnClickListener {
    ExitConfirmClickListener (FLWebActivity activity) {
        this.activity = activity;
    }

    final FLWebActivity activity;

    @Override
    public void onClick(View v) {
        CustomDialog _dialog = new CustomDialog(activity);
        _dialog.setTitle("这就要走了么ヽ(≧□≦)ノ");
        _dialog.setMessage("");
        _dialog.setActionListener(new FullscreenDialogListener(this));
        _dialog.setConfirmText("去意已决");
        _dialog.setCancelText("我再想想");
        _dialog.show();
    }
}
