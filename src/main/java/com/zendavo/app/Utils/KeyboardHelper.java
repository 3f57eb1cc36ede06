/*
 * Shows or hides the soft keyboard for an EditText through the InputMethodManager of that field's
 * context.
 */
package com.zendavo.app.Utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHelper {

    /**
     * 显示键盘
     *
     * @param editText
     */
    public static void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state, so a keyboard that is already showing
        // gets hidden; focus is requested after the toggle.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        editText.requestFocus();
    }

    /**
     * 隐藏键盘
     *
     * @param editText
     */
    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
