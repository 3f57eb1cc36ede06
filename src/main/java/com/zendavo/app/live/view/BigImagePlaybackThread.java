/*
 * Playback side of the big gift: each cycle it takes the oldest decoded frame from the view's
 * shared frameBitmaps list, shows it, counts it, and sleeps one frame interval. When the count
 * reaches the number of frame files it resets to zero and reports the end, then stops unless the
 * view loops.
 */
package com.zendavo.app.live.view;

import android.graphics.Bitmap;

/**
 * Shows the decoded frames at the view's frame rate and tells the listener when the animation
 * starts and when the last frame has been shown.
 */
class BigImagePlaybackThread extends Thread {

    final GiftBigImageView view;

    BigImagePlaybackThread(GiftBigImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        boolean started = false;
        while (!view.stopped) {
            Bitmap frame = null;
            // Locked because FrameLoaderThread adds to the same list under the same lock.
            synchronized (view.frameBitmaps) {
                if (!view.frameBitmaps.isEmpty()) {
                    frame = view.frameBitmaps.remove(0);
                }
            }
            if (frame != null) {
                // The start callback fires only for the first frame this thread shows, even when
                // looping.
                if (!started && view.listener != null) {
                    view.listener.onAnimationStart();
                }
                started = true;
                view.timestamp = System.currentTimeMillis();
                view.lastBitmap = frame;
                view.showFrame(frame);
                view.frameIndex++;
                // With 20 frame files, frameIndex reaches 20 after the 20th frame, is set back to
                // 0, and onAnimationEnd fires.
                if (view.frameFiles != null && view.frameIndex >= view.frameFiles.length) {
                    view.frameIndex = 0;
                    if (view.listener != null) {
                        view.listener.onAnimationEnd();
                    }
                    // When looping, the loop keeps running and the next frames taken start the
                    // next pass.
                    if (!view.looping) {
                        view.stopped = true;
                    }
                }
            }
            try {
                // One frame interval in whole milliseconds: a frameRate of 25 gives 40 ms. The
                // sleep also runs when no frame was ready, so an empty list is polled at the same
                // pace.
                Thread.sleep(1000 / view.frameRate);
            } catch (InterruptedException e) {
                // An interrupt ends the thread at once, without calling onAnimationEnd.
                return;
            }
        }
    }
}
