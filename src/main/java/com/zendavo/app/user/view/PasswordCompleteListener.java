/*
 * Forwards the password view's completion event to the dialog, which then reads the password back
 * from the view and verifies it.
 */
package com.zendavo.app.user.view;

class PasswordCompleteListener implements ProfitPasswordView.OnPutPasswordFinishListener {
    final ProfitVerifyPasswordDialog dialog;

    PasswordCompleteListener(ProfitVerifyPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPasswordFinished(String password) {
        dialog.verifyPassword();
    }
}
