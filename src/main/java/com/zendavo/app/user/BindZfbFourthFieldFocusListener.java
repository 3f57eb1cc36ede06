/*
 * Focus handler that shows the activity's clearCodeView while the watched field has focus, and
 * sets it to GONE once focus leaves so it takes no layout space.
 */
package com.zendavo.app.user;

import android.view.View;

class BindZfbFourthFieldFocusListener implements View.OnFocusChangeListener {
    final BindZFBActivity activity;
    BindZfbFourthFieldFocusListener(BindZFBActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.clearCodeView.setVisibility(View.VISIBLE);
        } else {
            activity.clearCodeView.setVisibility(View.GONE);
        }
    }
}
