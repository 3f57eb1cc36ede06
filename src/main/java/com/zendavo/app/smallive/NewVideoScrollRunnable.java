/*
 * Runnable that scrolls the activity's scroll view to its bottom, and does nothing while that view
 * is null.
 */
package com.zendavo.app.smallive;

import android.widget.ScrollView;

class NewVideoScrollRunnable implements Runnable {

    final NewVideoUpLoadActivity activity;

    NewVideoScrollRunnable(NewVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.scrollView != null) {
            activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }
}
