/*
 * Touch listener on the count field that makes its cursor visible on each finger-down.
 */
package com.tortezo.datouduobao.plugins.inline;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the count field's cursor once the user touches it to type; the touch goes on to the field.
 */
class QuantityTouchListener implements View.OnTouchListener {
    final InlineCellView cellView;

    QuantityTouchListener(InlineCellView view) {
        cellView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cellView.numText.setCursorVisible(true);
        }
        // Returning false leaves the touch unconsumed, so the field still handles it as usual.
        return false;
    }
}
