/*
 * Focus handler that shows the activity's clearZfbNameView while the watched field has focus, and
 * sets it to GONE once focus leaves so it takes no layout space.
 */
package com.zendavo.app.user;

import android.view.View;

class BindZfbFirstFieldFocusListener implements View.OnFocusChangeListener {
    final BindZFBActivity activity;
    BindZfbFirstFieldFocusListener(BindZFBActivity activity) {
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
