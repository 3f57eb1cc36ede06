/*
 * Closes the given activity whenever the clicked view fires; MessageCountCallback attaches it to
 * the title bar's left button.
 */
package com.zendavo.app.module.message.main.unfocusmessage;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final UnFocusMessageDetailActivity activity;

    FinishClickListener(UnFocusMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
