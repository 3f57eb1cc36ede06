/*
 * Checks every layout pass of NewUserEditActivity's root layout. When that layout is more than 100
 * pixels shorter than the root view, as when the soft keyboard takes space, it posts
 * NewUserScrollRunnable to the scroll view.
 */
package com.zendavo.app.login;

import android.view.ViewTreeObserver;

/**
 * 让键盘和scrollView兼容
 */

class NewUserKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final NewUserEditActivity activity;

    NewUserKeyboardLayoutListener(NewUserEditActivity activity) { this.activity = activity; }

    @Override
    public void onGlobalLayout() {
        int heightDiff = activity.rootLayout.getRootView().getHeight() - activity.rootLayout.getHeight();
        if (heightDiff > 100) {
            activity.scrollView.post(new NewUserScrollRunnable(this));
        }
    }
}
