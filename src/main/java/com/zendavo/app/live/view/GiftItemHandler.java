/*
 * Handler that sets a gift cell's image from a message's bitmap.
 */
package com.zendavo.app.live.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Shows a decoded frame of the cell's gift on the main thread.
 */
class GiftItemHandler extends Handler {

    final LiveGiftItem item;

    GiftItemHandler(LiveGiftItem item) {
        this.item = item;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages whose obj is not a Bitmap, including null, are ignored.
        if (msg.obj instanceof Bitmap) {
            item.giftImage.setImageBitmap((Bitmap) msg.obj);
        }
    }
}
