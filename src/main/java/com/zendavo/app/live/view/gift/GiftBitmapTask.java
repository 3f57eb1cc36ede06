/*
 * Applies a bitmap to a GiftBigImageView as an ActivityTask, setting FIT_XY so the image is
 * stretched to fill the view's bounds; isAborted is not checked.
 */
package com.zendavo.app.live.view.gift;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brarario.android.vl.ActivityTask;

class GiftBitmapTask extends ActivityTask {
    final GiftBigImageView view;
    final Bitmap bitmap;

    GiftBitmapTask(GiftBigImageView _view, Bitmap _bitmap) {
        super();
        view = _view;
        bitmap = _bitmap;
    }

    @Override
    protected void execute(boolean isAborted) {
        view.setScaleType(ImageView.ScaleType.FIT_XY);    // 全屏缩放
        view.setImageBitmap(bitmap);
    }
}
