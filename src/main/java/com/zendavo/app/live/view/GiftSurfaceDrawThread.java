/*
 * Runs the frame loop on its own thread. Each pass decodes the frame file at the view's drawCount,
 * clears the surface and stretches the frame over all of it, then advances drawCount and sleeps.
 * All state read here (stopped, frameFiles, looping, frameRate, listener, drawCount) belongs to
 * the view, so changes the view makes take effect on the next pass.
 */
package com.zendavo.app.live.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

/**
 * Draws the selected gift's frames in a loop on the surface, at the view's frame rate, until it
 * is stopped.
 */
class GiftSurfaceDrawThread extends Thread {

    final GiftSurfaceView view;

    GiftSurfaceDrawThread(GiftSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        boolean started = false;
        // The loop exits when stopped is set, when the frame list is null or empty, after one
        // round if looping is off, or when an interrupt arrives during the sleep.
        while (!view.stopped && view.frameFiles != null && view.frameFiles.length > 0) {
            Bitmap frame = BitmapFactory.decodeFile(view.getFramePath(view.drawCount));
            if (frame != null) {
                Canvas canvas = view.holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(frame, null, new android.graphics.Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                    view.holder.unlockCanvasAndPost(canvas);
                }
                // onAnimationStart fires once, after the first frame that decodes; frames that
                // fail to decode are skipped but still advance drawCount.
                if (!started && view.listener != null) {
                    view.listener.onAnimationStart();
                }
                started = true;
            }
            view.drawCount++;
            if (view.drawCount >= view.frameFiles.length) {
                view.drawCount = 0;
                if (!view.looping) {
                    break;
                }
            }
            try {
                // With frameRate 25 the pause is 40 ms; integer division drops the remainder, so
                // 30 gives 33 ms.
                Thread.sleep(1000 / view.frameRate);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
