/*
 * Click listener that shows the LevelPromptActivity's prepared shareDialog.
 */
package com.zendavo.app.user;

import android.view.View;

/**
 * Opens the share dialog prepared for the new level.
 */
class LevelPromptShareListener implements View.OnClickListener {
    final LevelPromptActivity activity;

    LevelPromptShareListener(LevelPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog may not exist yet; a click before it is built does nothing.
        if (activity.shareDialog != null) {
            activity.shareDialog.show();
        }
    }
}
