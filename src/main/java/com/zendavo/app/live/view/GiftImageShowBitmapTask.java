/*
 * Hands one bitmap to a GiftImageView inside an ActivityTask.
 */
package com.zendavo.app.live.view;

import android.graphics.Bitmap;

import com.brarario.android.vl.ActivityTask;

/**
 * Sets a decoded frame on the main thread.
 */
class GiftImageShowBitmapTask extends ActivityTask {

    final GiftImageView view;
    final Bitmap bitmap;

    GiftImageShowBitmapTask(GiftImageView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    protected void execute(boolean spare) {
        // Sets only the bitmap; any earlier one is simply replaced.
        view.setImageBitmap(bitmap);
    }
}
