/*
 * Posted through Dispatcher by AuthCodeClickListener. Unless the activity is finishing, it makes
 * the code field focusable, focuses it and asks the input method service to show the soft keyboard
 * for it.
 */
package com.zendavo.app.login;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.brarario.android.vl.ActivityTask;

/**
 * 获取焦点 弹出输入法
 */

class AuthCodeFocusCallback extends ActivityTask {

    final AuthCodeClickListener activity;

    AuthCodeFocusCallback(AuthCodeClickListener activity) { this.activity = activity; }

    @Override
    protected void execute(boolean success) {
        // Once the activity is finishing, no focus or keyboard request is made.
        if (!activity.activity.isFinishing()) {
            activity.activity.authCodeInput.setFocusable(true);
            activity.activity.authCodeInput.setFocusableInTouchMode(true);
            activity.activity.authCodeInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.activity.authCodeInput.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(activity.activity.authCodeInput, 0);
        }
    }
}
