/*
 * Runs when an image load finishes: a loaded, non-recycled bitmap is cropped with 100, 100,
 * box-blurred with 60, and set as LiveReStartActivity's parentView image.
 */
package com.zendavo.app.live;

import android.graphics.Bitmap;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLUtilsImage;

class RestartAvatarLoadTask extends ShareListener<Bitmap> {
    final LiveReStartActivity activity;

    RestartAvatarLoadTask(LiveReStartActivity activity, Object obj, int width) {
        super(obj, width);
        this.activity = activity;
    }

    @Override
    protected void onResult(boolean loaded) {
        // A failed load, null data or a recycled bitmap leaves parentView as it was.
        if (loaded && getData() != null && !getData().isRecycled()) {
            Bitmap cropAvatar = VLUtilsImage.crop(getData(), 100, 100);
            Bitmap boxAvatar = VLUtilsImage.boxBlur(cropAvatar, 60);
            // A null blur result is skipped, so the ImageView never receives null.
            if (boxAvatar != null) {
                Checks.log("图片宽：" + boxAvatar.getWidth() + "图片高:" + boxAvatar.getHeight());
                activity.parentView.setImageBitmap(boxAvatar);
            }
        }
    }
}
