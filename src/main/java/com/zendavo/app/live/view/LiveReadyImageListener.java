/*
 * Photo picker callback that stores the picked file path on the ready view and shows the decoded
 * bitmap in its picture view.
 */
package com.zendavo.app.live.view;

import android.graphics.BitmapFactory;

import com.zendavo.app.Utils.PhotoPicker;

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
        // decodeFile returns null when it cannot decode the path, and setImageBitmap(null) then
        // clears the picture.
        view.pictureView.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
