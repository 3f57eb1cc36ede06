/*
 * Swaps the comment input bar and the bottom action bar as the soft keyboard shows and hides, so
 * exactly one of them is visible at a time.
 */
package com.zendavo.app.videodetail;

import android.view.View;

import com.zendavo.app.view.KeyBoardRelativeLayout;

class KeyboardStateListener implements KeyBoardRelativeLayout.KeyboardVisibilityListener {
    final VideoDetailActivity activity;

    KeyboardStateListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown() {
        activity.inputLayout.setVisibility(View.VISIBLE);
        activity.bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {
        activity.inputLayout.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.VISIBLE);
    }
}
