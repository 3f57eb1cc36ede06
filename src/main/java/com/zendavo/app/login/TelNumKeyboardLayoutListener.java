/*
 * Runs on every layout pass of TelNumLoginActivity's root layout. When that layout is more than
 * 100 pixels shorter than its root view, for example 1920 − 1100 = 820, it posts
 * KeyboardScrollRunnable to the scroll view.
 */
package com.zendavo.app.login;

import android.view.ViewTreeObserver;

/**
 * 键盘弹出，Scroll view 滚动
 */

class TelNumKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TelNumLoginActivity activity;

    TelNumKeyboardLayoutListener(TelNumLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int heightDiff = activity.rootLayout.getRootView().getHeight() - activity.rootLayout.getHeight();
        if (heightDiff > 100) {
            activity.scrollView.post(new KeyboardScrollRunnable(this));
        }
    }
}
