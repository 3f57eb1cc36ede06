/*
 * Focus handler that shows the activity's clearPhoneView while the watched field has focus, and
 * sets it to GONE once focus moves elsewhere.
 */
package com.zendavo.app.user;

import android.view.View;

class BindZfbThirdFieldFocusListener implements View.OnFocusChangeListener {
    final BindZFBActivity activity;
    BindZfbThirdFieldFocusListener(BindZFBActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.clearPhoneView.setVisibility(View.VISIBLE);
        } else {
            activity.clearPhoneView.setVisibility(View.GONE);
        }
    }
}
