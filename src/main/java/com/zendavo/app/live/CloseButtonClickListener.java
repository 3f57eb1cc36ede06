/*
 * Handles the close tap on the exit dialog: it ignores fast repeat clicks, makes the close text
 * unclickable, stops the live, then dismisses the dialog.
 */
package com.zendavo.app.live;

import android.view.View;

import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;

class CloseButtonClickListener implements View.OnClickListener {

    CloseButtonClickListener(LiveAuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        // Turned off before stopLive so a second tap cannot start another stop.
        activity.exitDialog.findViewById(R.id.tv_close).setClickable(false);
        activity.stopLive();
        activity.exitDialog.dismiss();
    }

    private final LiveAuthorActivity activity;
}
