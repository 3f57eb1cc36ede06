/*
 * ActivityTask that, when run, launches the gallery picker for a PhotoPicker: it registers the
 * picker's result listener first, then starts the picker. The request code tells PhotoPicker which
 * of the two intents was used, so the result can be read the right way.
 */
package com.zendavo.app.Utils;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import com.brarario.android.vl.ActivityTask;

/**
 * Opens the system gallery once the in-app camera has had time to close: the document picker
 * from Android 4.4 on, the plain image picker before. PhotoResultListener takes the result.
 */
class SlideAnimationListener extends ActivityTask {

    SlideAnimationListener(PhotoPicker picker) {
        super();
        this.picker = picker;
    }

    @Override
    protected void execute(boolean result) {
        // Registered before startActivityForResult so the listener is in place when the result
        // comes back.
        picker.registerResultListener();
        // API 19 is Android 4.4, the first level that has ACTION_OPEN_DOCUMENT.
        if (Build.VERSION.SDK_INT >= 19) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            picker.activity.startActivityForResult(intent, PhotoPicker.REQUEST_GALLERY_DOCUMENT);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            picker.activity.startActivityForResult(intent, PhotoPicker.REQUEST_GALLERY);
        }
    }

    /**
     * Supplies both the launching activity and the listener registration.
     */
    final PhotoPicker picker;
}
