/*
 * Producer thread for GiftSurfaceView: it decodes frame files into frameBitmapsList, which
 * GiftSurfaceFramePlayer drains from the front. While the list holds at least frameCount bitmaps
 * no decoding happens; if loopEnabled is set at that point, the flag is cleared and
 * listener.onStart called. For types 100 and 200, loopEnabled is cleared on the first successful
 * decode, so this loop raises no onStart for them.
 */
package com.zendavo.app.live.view.gift;

import android.graphics.Bitmap;

import com.brarario.android.vl.Checks;

/**
 * 加载帧文件
 */
class GiftSurfaceFrameLoader extends Thread {

    final GiftSurfaceView surfaceView;

    GiftSurfaceFrameLoader(GiftSurfaceView giftSurfaceView) {
        this.surfaceView = giftSurfaceView;
    }

    @Override
    public void run() {
        // Unlike the big-image loader, this loop wraps the index to zero and keeps going until
        // paused or interrupted, refilling the buffer as the player consumes it.
        while (!this.surfaceView.paused && !isInterrupted()) {
            if (this.surfaceView.frameBitmapsList.size() >= this.surfaceView.frameCount) {
                //可以播放了
                if (this.surfaceView.loopEnabled) {
                    this.surfaceView.loopEnabled = false;
                    if (this.surfaceView.listener != null) {
                        this.surfaceView.listener.onStart();
                    }
                }
            } else {
                // Each frame is decoded scaled against a 750 by 1344 bound, the size the player
                // draws at the surface origin.
                Bitmap image = this.surfaceView.decodeScaledBitmap(this.surfaceView.getFramePath(this.surfaceView.frameIndex),
                        750, 1344);
                if (image != null) {
                    //添加数据
                    this.surfaceView.frameBitmapsList.add(image);
                    Checks.log("加载图片成功:" + this.surfaceView.getFramePath(this.surfaceView.frameIndex), new Object[0]);
                    //是否终止
                    if (this.surfaceView.type == 100 || this.surfaceView.type == 200) {
                        if (this.surfaceView.loopEnabled) {
                            this.surfaceView.loopEnabled = false;
                        }
                    }
                } else {
                    Checks.log("加载图片失败:" + this.surfaceView.getFramePath(this.surfaceView.frameIndex), new Object[0]);
                }
                // A failed decode still advances the index, so that frame is skipped in this
                // round.
                this.surfaceView.frameIndex++;
                // frameFiles must be set before the thread starts, as its length is read without a
                // null check; e.g. with 60 files the index goes 59 to 0.
                if (this.surfaceView.frameIndex >= this.surfaceView.frameFiles.length) {
                    this.surfaceView.frameIndex = 0;
                }
            }
        }
    }
}
