/*
 * Consumer thread for GiftSurfaceView: while the view is not stopped, it takes the oldest bitmap
 * from frameBitmapsList, draws it to the surface holder, sleeps 40 ms and counts it in drawCount.
 * When drawCount reaches the number of frame files it goes back to 0 and listener.onFinish is
 * called, once per full sequence of frames.
 */
package com.zendavo.app.live.view.gift;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.brarario.android.vl.Checks;

/**
 * 播放颗粒
 */
class GiftSurfaceFramePlayer extends Thread {

    final GiftSurfaceView surfaceView;

    GiftSurfaceFramePlayer(GiftSurfaceView giftSurfaceView) {
        this.surfaceView = giftSurfaceView;
    }

    @Override
    public void run() {
        while (!this.surfaceView.stopped) {
            Bitmap frame = null;
            // The list's lock is held only while removing the head, so drawing and sleeping do not
            // block other code that locks the list.
            synchronized (this.surfaceView.frameBitmapsList) {
                if (this.surfaceView.frameBitmapsList.size() > 0) {
                    frame = this.surfaceView.frameBitmapsList.remove(0);
                }
            }
            if (frame != null) {
                this.surfaceView.currentBitmap = frame;
                // Each frame replaces the one before on the surface, drawn as onDraw draws it.
                Canvas canvas = this.surfaceView.holder.lockCanvas();
                // lockCanvas returns null when the surface is not available; the frame is then
                // dropped but still counted.
                if (canvas != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(frame, 0, 0, null);
                    this.surfaceView.holder.unlockCanvasAndPost(canvas);
                }
                Checks.log("显示图片："+this.surfaceView.getFramePath(this.surfaceView.drawCount),new Object[0]);
                try {
                    // A 40 ms pause per frame gives roughly 25 frames per second.
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                this.surfaceView.drawCount += 1;
                // E.g. with 50 frame files, the fiftieth drawn frame brings drawCount to 50, which
                // resets it to 0 and raises onFinish.
                if (this.surfaceView.drawCount >= this.surfaceView.frameFiles.length) {
                    this.surfaceView.drawCount = 0;
                    if (this.surfaceView.listener != null) {
                        this.surfaceView.listener.onFinish();
                    }
                }
            }else{
                // With the buffer empty the loop logs and checks again at once, without sleeping.
                Checks.log("缓存小于0",new Object[0]);
            }
        }
    }
}
