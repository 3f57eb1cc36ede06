/*
 * Main-thread task that puts one bitmap into a GiftBigImageView.
 */
package com.zendavo.app.live.view;

import android.graphics.Bitmap;

import com.brarario.android.vl.ActivityTask;

/**
 * Sets one frame of the big gift on the main thread.
 */
class BigImageShowFrameTask extends ActivityTask {

    final GiftBigImageView view;
    final Bitmap bitmap;

    BigImageShowFrameTask(GiftBigImageView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    protected void execute(boolean spare) {
        // Runs through ActivityTask, so worker threads can hand over a bitmap without touching the
        // view themselves.
        view.setImageBitmap(bitmap);
    }
}
