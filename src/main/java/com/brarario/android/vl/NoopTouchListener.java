/*
 * Touch listener that reports every touch event as handled, so touches on its view go no further.
 */
package com.brarario.android.vl;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class NoopTouchListener implements View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
};
