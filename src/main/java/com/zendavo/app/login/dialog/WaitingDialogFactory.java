/*
 * Builds a StandardDialog from the dialog_process layout, with the given message as its title. The
 * dialog is returned unshown, and setCancelable(false) keeps the back key from closing it.
 */
package com.zendavo.app.login.dialog;

import android.content.Context;

import com.zendavo.app.R;
import com.zendavo.app.StandardDialog;

/**
 * Builds the waiting dialog shown while a login is on its way.
 */
public class WaitingDialogFactory {

    public StandardDialog createWaitingDialog(Context context, String message) {
        StandardDialog dialog = new StandardDialog(context, R.layout.dialog_process);
        dialog.setCancelable(false);
        dialog.setTitle(message);
        return dialog;
    }
}
