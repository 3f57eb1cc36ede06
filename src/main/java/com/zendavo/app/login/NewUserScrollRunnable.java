/*
 * Scrolls NewUserEditActivity's scroll view to its bottom. The target y is the content height
 * minus the view height; for example, 1500 − 900 = 600.
 */
package com.zendavo.app.login;

/**
 * 让键盘和scrollView兼容
 */

class NewUserScrollRunnable implements Runnable {

    final NewUserKeyboardLayoutListener listener;

    NewUserScrollRunnable(NewUserKeyboardLayoutListener listener) { this.listener = listener; }

    @Override
    public void run() {
        listener.activity.scrollView.scrollTo(0, listener.activity.scrollContent.getMeasuredHeight() - listener.activity.scrollView.getHeight());
    }
}
