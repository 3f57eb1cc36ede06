/*
 * Click listener that finishes the LevelPromptActivity it was built with, whatever view it is set
 * on.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Closes the level prompt.
 */
class LevelPromptCloseListener implements View.OnClickListener {
    final LevelPromptActivity activity;

    LevelPromptCloseListener(LevelPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
