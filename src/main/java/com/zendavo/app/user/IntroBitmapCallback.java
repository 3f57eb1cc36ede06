package com.zendavo.app.user;

import android.graphics.Bitmap;

import com.zendavo.app.view.ZoomImageView;
import com.brarario.android.vl.ShareListener;

/**
 * Loads one intro bitmap into a ZoomImageView and retries the same URL when the load fails.
 */
class IntroBitmapCallback extends ShareListener<Bitmap> {
    final IntroImageActivity activity;
    final ZoomImageView view;
    final String imageUrl;

    IntroBitmapCallback(IntroImageActivity activity, Object hCallback,
                        int nId, ZoomImageView view, String imageUrl) {
        super(hCallback, nId);
        this.activity = activity;
        this.view = view;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onResult(boolean bSuccess) {
        if (bSuccess) {
            Bitmap bitmap = getData();
            view.setImage(bitmap, new IntroZoomCallback(this));
            view.reset();
        } else {
            // A failed load requests the image again, so a URL that keeps failing keeps retrying.
            activity.loadImage(imageUrl, view);
        }
    }
}
