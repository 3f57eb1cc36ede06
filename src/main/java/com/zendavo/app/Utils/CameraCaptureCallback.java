/*
 * Second step of the camera path in PhotoPicker: it makes sure the capture file exists, then
 * launches the system camera under REQUEST_CAMERA with that file as output. PhotoResultListener
 * later opens the same ApiConfig.imageDir + "usertake.png" path for editing, so both places must
 * build the path the same way.
 */
package com.zendavo.app.Utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zendavo.app.config.ApiConfig;
import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.DensityUtils;

import java.io.File;

class CameraCaptureCallback extends ActivityTask {

    CameraCaptureCallback(CameraPermissionCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void execute(boolean result) {

        //构造图像绝对路径
        String path = ApiConfig.imageDir + "usertake.png";

        //建立文件
        if (!DensityUtils.exists(path)) {
            DensityUtils.ensureFile(path);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        // Registering again before the launch makes the activity send the camera result to a fresh
        // PhotoResultListener.
        owner.picker.registerResultListener();
        owner.picker.activity.startActivityForResult(intent, PhotoPicker.REQUEST_CAMERA);
    }

    final CameraPermissionCallback owner;
}
