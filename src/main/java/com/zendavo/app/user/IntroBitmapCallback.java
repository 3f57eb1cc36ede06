package com.zendavo.app.user;

import android.graphics.Bitmap;

import com.zendavo.app.UserService;
import com.zendavo.app.view.ZoomImageView;
import com.brarario.android.vl.ShareListener;

/**
 * Loads one intro bitmap into a ZoomImageView and retries the same URL once when the load fails.
 */
class IntroBitmapCallback extends ShareListener<Bitmap> {
    final IntroImageActivity activity;
    final ZoomImageView view;
    final String imageUrl;
    /**
     * True for the one reload after a failed load; its own failure is not retried.
     */
    boolean retried;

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
        } else if (!retried) {
            // A failed load requests the image once more; if that fails too, the loading text stays.
            IntroBitmapCallback retry = new IntroBitmapCallback(activity, activity, 0, view, imageUrl);
            retry.retried = true;
            activity.getModel(UserService.class).loadImage(imageUrl, retry);
        }
    }
}
