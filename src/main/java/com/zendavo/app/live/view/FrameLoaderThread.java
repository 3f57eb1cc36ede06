/*
 * Decoder side of the big gift: it decodes frame files in order into the view's shared
 * frameBitmaps list, which BigImagePlaybackThread empties. It returns at once when there are no
 * frame files.
 */
package com.zendavo.app.live.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the big gift's frames one pass in order, keeping a few ahead of playback, then starts
 * playback once the first frames are ready.
 */
class FrameLoaderThread extends Thread {

    /**
     * Limit of decoded frames waiting in the list; it bounds how many bitmaps sit in memory ahead
     * of playback.
     */
    private static final int BUFFERED = 5;

    final GiftBigImageView view;

    FrameLoaderThread(GiftBigImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.frameFiles == null || view.frameFiles.length == 0) {
            return;
        }
        // Called before the loop, after the check that frame files exist.
        view.startPlayback();
        // The counter advances only after a frame has been added, so a full buffer retries the
        // same index; the loop also ends early on stopped or resetRequested.
        for (int i = 0; i < view.frameFiles.length && !view.stopped && !view.resetRequested; ) {
            if (view.frameBitmaps.size() >= BUFFERED) {
                try {
                    // Waits one frame interval while the buffer is full: a frameRate of 20 gives
                    // 50 ms, about the time playback needs to take one frame.
                    Thread.sleep(1000 / view.frameRate);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of 4 but has no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap frame = BitmapFactory.decodeFile(view.getFramePath(i), options);
            if (frame == null) {
                // keep the frame count intact with a blank transparent frame
                frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            if (frame != null) {
                // Added under the list's lock, the same lock the playback thread uses when it
                // takes frames.
                synchronized (view.frameBitmaps) {
                    view.frameBitmaps.add(frame);
                }
            }
            i++;
        }
    }
}
