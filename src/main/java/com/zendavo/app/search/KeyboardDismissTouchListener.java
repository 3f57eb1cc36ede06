/*
 * Touch listener for the recommendation scroll view that hides the keyboard on every touch and
 * returns false, so the touch still scrolls the view.
 */
package com.zendavo.app.search;

import android.view.MotionEvent;
import android.view.View;

class KeyboardDismissTouchListener implements View.OnTouchListener {
    SearchActivity activity;

    KeyboardDismissTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboardByIMM(activity.searchInput);
        return false;
    }
}
