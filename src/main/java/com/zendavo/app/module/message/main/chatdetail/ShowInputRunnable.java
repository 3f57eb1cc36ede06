/*
 * Runs after the keyboard opens: unless the activity is finishing, it shows the tap-outside view
 * and scrolls the chat to its last row.
 */
package com.zendavo.app.module.message.main.chatdetail;

import android.view.View;

class ShowInputRunnable implements Runnable {
    final KeyboardListener owner;

    ShowInputRunnable(KeyboardListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.activity.isFinishing()) {
            owner.activity.inputOutsideView.setVisibility(View.VISIBLE);
            owner.activity.listView.setSelection(owner.activity.listView.getCount());
        }
    }
}
