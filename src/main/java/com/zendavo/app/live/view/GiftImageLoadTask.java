/*
 * Main-thread task that loads the first frame of a GiftImageView's gift.
 */
package com.zendavo.app.live.view;

import com.zendavo.app.R;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.brarario.android.vl.ActivityTask;

import java.io.File;

/**
 * Shows a gift's first frame, decoded to the view's size, or a blank when it is missing.
 */
class GiftImageLoadTask extends ActivityTask {

    final GiftImageView view;
    final LiveGiftInfoBean gift;

    GiftImageLoadTask(GiftImageView view, LiveGiftInfoBean gift) {
        this.view = view;
        this.gift = gift;
    }

    @Override
    protected void execute(boolean spare) {
        // Checks the file first, so a gift whose files are not downloaded yet shows a transparent
        // colour.
        if (new File(view.firstFramePath).exists()) {
            // The decoded bitmap is also kept in lastBitmap on the view.
            view.lastBitmap = view.decodeScaledBitmap(view.firstFramePath, view.targetWidth, view.targetWidth);
            view.showBitmap(view.lastBitmap);
        } else {
            view.showResource(R.color.transparent);
        }
    }
}
