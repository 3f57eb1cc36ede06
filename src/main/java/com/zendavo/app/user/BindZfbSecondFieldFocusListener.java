/*
 * Focus handler for the same clearZfbNameView that the first-field listener drives: VISIBLE while
 * this field holds focus, GONE once it loses focus.
 */
package com.zendavo.app.user;

import android.view.View;

class BindZfbSecondFieldFocusListener implements View.OnFocusChangeListener {
    final BindZFBActivity activity;
    BindZfbSecondFieldFocusListener(BindZFBActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.clearZfbNameView.setVisibility(View.VISIBLE);
        } else {
            activity.clearZfbNameView.setVisibility(View.GONE);
        }
    }
}
