/*
 * First step of the camera path: it calls MediaViewWrapper.assertCameraClose, then passes a
 * CameraCaptureCallback to the Dispatcher instead of launching the camera inline; that callback
 * reaches the picker through this object.
 */
package com.zendavo.app.Utils;

import com.brarario.android.media.MediaViewWrapper;
import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.Dispatcher;

class CameraPermissionCallback extends ActivityTask {

    CameraPermissionCallback(PhotoPicker picker) {
        super();
        this.picker = picker;
    }

    @Override
    protected void execute(boolean result) {

        MediaViewWrapper.assertCameraClose();

        Dispatcher.instance.post(500, 0, new CameraCaptureCallback(this));
    }

    final PhotoPicker picker;
}
