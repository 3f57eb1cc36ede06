/*
 * Playback thread for a GiftBigImageView. On each tick it takes at most one decoded frame off the
 * view's shared frameBitmaps list, draws it with showFrame, then sleeps for one frame interval. It
 * runs until the view's stopped flag is set or the thread is interrupted. The start and end
 * callbacks are posted through Dispatcher instead of being called on this thread.
 */
package com.zendavo.app.live.view;

import android.graphics.Bitmap;

import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.Dispatcher;

/**
 * Shows the decoded frames at the view's frame rate and tells the listener, on the main thread,
 * when the animation starts and when the last frame has been shown.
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
            synchronized (view.frameBitmaps) {
                if (!view.frameBitmaps.isEmpty()) {
                    // The frame is taken under the list's own lock. If the list is empty, this
                    // tick draws nothing and the loop still sleeps.
                    frame = view.frameBitmaps.remove(0);
                }
            }
            if (frame != null) {
                // The listener is read once into a final local, so the posted tasks call the
                // listener that was set for this frame even if the field changes later.
                final GiftBigImageView.AnimationListener listener = view.listener;
                if (!started && listener != null) {
                    // The listener shows and hides views, so it is called on the main thread.
                    Dispatcher.instance.post(0, 0, new ActivityTask() {
                        @Override
                        protected void execute(boolean timeout) {
                            listener.onAnimationStart();
                        }
                    });
                }
                started = true;
                view.timestamp = System.currentTimeMillis();
                view.lastBitmap = frame;
                view.showFrame(frame);
                view.frameIndex++;
                // frameIndex counts the frames shown. When it reaches frameFiles.length (for
                // example the 30th of 30 files), it wraps to 0 and onAnimationEnd is posted, and
                // playback stops unless looping is on. While looping, started stays true, so
                // onAnimationStart fires only once.
                if (view.frameFiles != null && view.frameIndex >= view.frameFiles.length) {
                    view.frameIndex = 0;
                    if (listener != null) {
                        Dispatcher.instance.post(0, 0, new ActivityTask() {
                            @Override
                            protected void execute(boolean timeout) {
                                listener.onAnimationEnd();
                            }
                        });
                    }
                    if (!view.looping) {
                        view.stopped = true;
                    }
                }
            }
            try {
                // Sleeps 1000 / frameRate ms, for example 40 ms at 25 fps; frameRate must be above
                // zero.
                Thread.sleep(1000 / view.frameRate);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
