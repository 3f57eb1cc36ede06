/*
 * Click handler on the host screen that switches MediaSdk between the front and back cameras.
 */
package com.zendavo.app.live;

import android.view.View;

import com.brarario.android.media.MediaSdk;

class CameraSwitchListener implements View.OnClickListener {

    final LiveAuthor2Activity activity;

    CameraSwitchListener(LiveAuthor2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaSdk.setCameraFront(!MediaSdk.getCameraFront());
        // The label is taken from MediaSdk after the set, so it shows the camera the SDK actually
        // chose.
        activity.cameraButton.setText(MediaSdk.getCameraFront() ? "front" : "back");
    }
}
