/*
 * Hands the text in the input dialog's field to the callback as its result, calls onSucceed, and
 * then hides the soft keyboard bound to that field's window. The text is read at click time, so it
 * is whatever the length filter let through. With a null callback nothing happens, and the
 * keyboard is not hidden either.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class InputConfirmListener implements DialogInterface.OnClickListener {

    final EditText editText;
    final ResponseCallback callback;
    final Context context;

    InputConfirmListener(ResponseCallback callback, EditText et, Context context) {
        this.editText = et;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.setResult(editText.getText().toString());
            callback.onSucceed();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
