/*
 * Editor action listener for the content field that treats a send action or an Enter key as
 * "done".
 */
package com.zendavo.app.smallive;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zendavo.app.Utils.KeyboardHelper;

class NewVideoEditorActionListener implements TextView.OnEditorActionListener {

    final NewVideoUpLoadActivity activity;

    NewVideoEditorActionListener(NewVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for many IME actions, so it is checked before its key code is read.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            activity.contentEdit.clearFocus();
            KeyboardHelper.hideKeyboard(activity.contentEdit);
            // Returning true consumes the action, so no newline or default IME handling follows.
            // Other actions return false and are left to the default handling.
            return true;
        }
        return false;
    }
}
