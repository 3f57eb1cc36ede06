/*
 * Editor action listener for the content input that treats a send action or an Enter key as
 * "done".
 */
package com.zendavo.app.smallive;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zendavo.app.Utils.KeyboardHelper;

class OldVideoEditorActionListener implements TextView.OnEditorActionListener {

    final OldVideoUpLoadActivity activity;

    OldVideoEditorActionListener(OldVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event can be null for IME actions, so it is checked before its key code is read.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            activity.contentInput.clearFocus();
            KeyboardHelper.hideKeyboard(activity.contentInput);
            // Returning true consumes the action. Other actions return false and get the default
            // handling.
            return true;
        }
        return false;
    }
}
