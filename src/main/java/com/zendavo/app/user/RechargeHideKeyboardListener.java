/*
 * On any touch of the bound view, clears edit focus on the recharge screen and returns false, so
 * the touch is not consumed and normal handling continues.
 */
package com.zendavo.app.user;

import android.view.MotionEvent;
import android.view.View;

class RechargeHideKeyboardListener implements View.OnTouchListener {
    private final RechargeActivity activity;

    RechargeHideKeyboardListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        activity.clearEditFocus();

        return false;
    }
}
