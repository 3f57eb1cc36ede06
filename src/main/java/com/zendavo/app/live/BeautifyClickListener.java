/*
 * Click handler on the host screen that toggles MediaSdk's beautify flag.
 */
package com.zendavo.app.live;

import android.view.View;

import com.brarario.android.media.MediaSdk;

class BeautifyClickListener implements View.OnClickListener {

    final LiveAuthor2Activity activity;

    BeautifyClickListener(LiveAuthor2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaSdk.setBeautify(!MediaSdk.getBeautify());
        // The label is taken from MediaSdk after the set, so it shows the state the SDK actually
        // holds.
        activity.beautifyButton.setText(MediaSdk.getBeautify() ? "beautify" : "normal");
    }
}
