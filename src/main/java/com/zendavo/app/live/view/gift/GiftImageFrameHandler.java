/*
 * Handler that cycles a GiftImageView through its frameBitmaps: each dispatched message shows the
 * bitmap at frameIndex, advances the index and queues another empty message 40 ms later, so
 * playback sustains itself at about 25 frames per second.
 */
package com.zendavo.app.live.view.gift;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 播放颗粒
 */
class GiftImageFrameHandler extends Handler {

    final GiftImageView imageView;

    GiftImageFrameHandler(GiftImageView giftImageView) {
        this.imageView = giftImageView;
    }

    @Override
    public void dispatchMessage(Message msg) {
        int count = this.imageView.frameBitmaps.size();
        if (count > 0) {
            // Wraps playback to the start, e.g. with 10 frames an index of 10 shows frame 0.
            if (this.imageView.frameIndex >= count) {
                this.imageView.frameIndex = 0;
            }
            Bitmap bitmap = this.imageView.frameBitmaps.get(this.imageView.frameIndex);
            this.imageView.postBitmap(bitmap);
            this.imageView.frameIndex++;
        }
        // Rescheduled even when no frames are loaded yet, so playback begins as soon as frames
        // appear.
        this.imageView.handler.sendEmptyMessageDelayed(0, 40);
        super.dispatchMessage(msg);
    }
}
