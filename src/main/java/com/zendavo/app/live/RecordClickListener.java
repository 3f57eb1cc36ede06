/*
 * Click handler on the host screen that toggles MediaSdk's push-record flag.
 */
package com.zendavo.app.live;

import android.view.View;

import com.brarario.android.media.MediaSdk;

class RecordClickListener implements View.OnClickListener {

    final LiveAuthor2Activity activity;

    RecordClickListener(LiveAuthor2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaSdk.setPushRecord(!MediaSdk.getPushRecord());
        // The label is taken from MediaSdk after the set, so it shows whether recording is
        // actually on.
        activity.recordButton.setText(MediaSdk.getPushRecord() ? "recording" : "start");
    }
}
