/*
 * A runnable that gives the publish description field focus and asks the input method to show the
 * soft keyboard for it, unless the publish activity is already marked destroyed.
 */
package com.zendavo.app.videocreate;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final VideoPublishActivity activity;

    ShowKeyboardRunnable(VideoPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Once destroyed is set, a late run does nothing and does not touch the activity's views.
        if (activity.destroyed) {
            return;
        }
        // Focus comes first because showSoftInput acts on the view the input method is currently
        // serving.
        activity.descriptionEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.descriptionEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
