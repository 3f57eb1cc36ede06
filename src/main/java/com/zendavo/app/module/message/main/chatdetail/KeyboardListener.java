/*
 * Toggles the chat screen's tap-outside view as the soft keyboard shows or hides, skipping work
 * once the activity is finishing.
 */
package com.zendavo.app.module.message.main.chatdetail;

import android.view.View;

import com.zendavo.app.view.KeyBoardRelativeLayout;

class KeyboardListener implements KeyBoardRelativeLayout.KeyboardVisibilityListener {
    final ChatDetailActivity activity;

    KeyboardListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown() {
        // The work is posted to the activity's handler, so it runs on a later main-loop pass, and
        // ShowInputRunnable checks for finishing again.
        activity.handler.post(new ShowInputRunnable(this));
    }

    @Override
    public void onKeyboardHidden() {
        if (!activity.isFinishing()) {
            activity.inputOutsideView.setVisibility(View.GONE);
        }
    }
}
