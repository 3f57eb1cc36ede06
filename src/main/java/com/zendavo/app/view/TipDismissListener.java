/*
 * Touch interceptor for the tip window: any touch hides the tip. Returning false lets the window
 * still handle the touch as usual.
 */
package com.zendavo.app.view;

import android.view.MotionEvent;
import android.view.View;

class TipDismissListener implements View.OnTouchListener {
    final TipPopup tip;

    TipDismissListener(TipPopup tip) {
        this.tip = tip;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        tip.hide();
        return false;
    }
}
