/*
 * Posted by TelNumKeyboardLayoutListener when the keyboard takes space. It smoothly scrolls the
 * login scroll view down by 400 dp from its current position and keeps the horizontal offset.
 */
package com.zendavo.app.login;

import com.brarario.android.vl.DensityUtils;

/**
 * 滚动
 */

class KeyboardScrollRunnable implements Runnable {

    final TelNumKeyboardLayoutListener listener;

    KeyboardScrollRunnable(TelNumKeyboardLayoutListener listener) { this.listener = listener; }

    @Override
    public void run() {
        listener.activity.scrollView.smoothScrollTo(listener.activity.scrollView.getScrollX(), listener.activity.scrollView.getScrollY() + DensityUtils.dpToPx(400.0F));
    }
}
