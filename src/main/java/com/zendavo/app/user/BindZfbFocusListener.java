/*
 * Focus handler that calls the activity's onEditFocused each time the watched view gains focus;
 * losing focus triggers nothing.
 */
package com.zendavo.app.user;

import android.view.View;

class BindZfbFocusListener implements View.OnFocusChangeListener {
    final BindZFBActivity activity;
    BindZfbFocusListener(BindZFBActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.onEditFocused();
        }
    }
}
