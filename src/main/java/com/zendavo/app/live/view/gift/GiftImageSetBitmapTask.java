/*
 * ActivityTask that carries one bitmap, fixed when it is built, and sets it on a GiftImageView
 * with setImageBitmap when executed; spare is not used.
 */
package com.zendavo.app.live.view.gift;

import android.graphics.Bitmap;

import com.brarario.android.vl.ActivityTask;

/**
 * 显示图片
 */
class GiftImageSetBitmapTask extends ActivityTask {

    final GiftImageView imageView;
    final Bitmap bitmap;

    GiftImageSetBitmapTask(GiftImageView giftImageView, Bitmap bitmap) {
        super();
        this.imageView = giftImageView;
        this.bitmap = bitmap;
    }

    @Override
    protected void execute(boolean spare) {
        this.imageView.setImageBitmap(this.bitmap);
    }
}
