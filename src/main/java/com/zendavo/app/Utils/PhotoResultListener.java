/*
 * Receives every activity result during a photo pick and moves PhotoPicker to its next step by
 * request code. The chooser result picks camera or gallery, a camera or gallery result opens the
 * editor with a file path, and the editor result goes to the picker's callback. Each instance is
 * made by registerResultListener and holds only the picker.
 */
package com.zendavo.app.Utils;

import android.content.Intent;
import android.net.Uri;

import com.zendavo.app.config.ApiConfig;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.VLActivity;

class PhotoResultListener implements VLActivity.OnActivityResultListener {

    PhotoResultListener(PhotoPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera result gets through even when data is null, because the photo was written to
        // a fixed file. Every other branch needs data, so a step that returns no data is ignored.
        if (requestCode == PhotoPicker.REQUEST_CAMERA || data != null) {

            //选择拍照还是相册
            if (requestCode == 1) {

                // A missing "position" gives -1, which, like any index other than 0 or 1, finishes
                // the host activity.
                int which = data.getIntExtra("position", -1);
                switch (which) {
                    case 0:
                        picker.takePhotoWithCamera();
                        break;
                    case 1:
                        picker.pickPhotoFromGallery();
                        break;
                    default:
                        picker.activity.finish();
                        break;
                }
            }
            //拍照回调
            else if (requestCode == PhotoPicker.REQUEST_CAMERA) {
                // -1 is Activity.RESULT_OK; this path must match the output file that
                // CameraCaptureCallback gave the camera.
                if (resultCode == -1) {
                    picker.openPhotoEdit(ApiConfig.imageDir + "usertake.png");
                }
            }
            //相册
            else if (requestCode == PhotoPicker.REQUEST_GALLERY_DOCUMENT) {
                if (resultCode == -1) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        picker.activity.showToast("");
                        return;
                    }

                    if (uri.toString().startsWith("file:///")) {//以file:///开头的uri
                        String Path = uri.toString().replace("file://", "").trim();
                        picker.openPhotoEdit(Path);

                    } else if (uri.toString().startsWith("content://")) {//content://
                        String Path = picker.getRealPathFromUri(uri);
                        picker.openPhotoEdit(Path);
                    } else {
                        picker.activity.showToast("错误");
                    }
                }
            }
            //相册
            else if (requestCode == PhotoPicker.REQUEST_GALLERY) {
                if (resultCode == -1) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        picker.activity.showToast("");
                        return;
                    }

                    if (uri.toString().startsWith("file:///")) {//以file:///开头的uri
                        String Path = uri.toString().replace("file://", "").trim();
                        picker.openPhotoEdit(Path);

                    } else if (uri.toString().startsWith("content://")) {//content://
                        String Path = picker.getRealPathFromUri(uri);
                        picker.openPhotoEdit(Path);
                    } else {
                        picker.activity.showToast("错误");
                    }
                }
            }
            //照片编辑回调
            else if (requestCode == PhotoPicker.REQUEST_EDIT_PHOTO) {
                if (resultCode == -1) {
                    String path = data.getStringExtra("image");
                    if (path == null) {
                        picker.activity.showToast("");
                        return;
                    }
                    // With no callback set, the edited path is dropped without any notice.
                    if (picker.callback != null) {
                        picker.callback.onPhotoSelected(path);
                    }
                }
            } else {

                // Any other request code is only logged.
                Checks.log(requestCode + "--------" + resultCode);
            }
        }
    }

    final PhotoPicker picker;
}
