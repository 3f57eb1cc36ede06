package com.zendavo.app.live.view;

import android.net.Uri;

import com.zendavo.app.Utils.PhotoPicker;

import java.io.File;

/**
 * Keeps the picked cover and shows it.
 */
class LiveReadyImageListener implements PhotoPicker.PhotoCallback {

    final LiveReadyView view;

    LiveReadyImageListener(LiveReadyView view) {
        this.view = view;
    }

    @Override
    public void onPhotoSelected(String path) {
        view.picturePath = path;
        view.pictureView.setImageURI(Uri.fromFile(new File(path)));
    }
}
