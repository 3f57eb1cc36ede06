/*
 * Background thread that decodes the frame files of a GiftBigImageView into its bitmapList,
 * starting at the view's frameIndex and reading and writing the view's fields directly. Once
 * bitmapList holds frameCount bitmaps it stops decoding, and if restarting is set it clears the
 * flag and calls listener.onStart. For types 256 and 512, restarting is instead cleared as soon as
 * any frame decodes, so this loop does not raise onStart for them unless the flag is set again.
 */
package com.zendavo.app.live.view.gift;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brarario.android.vl.Checks;

/**
 * 大礼物图片加载
 */
class GiftBigImageLoader extends Thread {

    final GiftBigImageView bigImageView;

    GiftBigImageLoader(GiftBigImageView giftBigImageView) {
        this.bigImageView = giftBigImageView;
    }

    @Override
    public synchronized void run() {
        // Loads frames until the view is paused, a newer reload interrupts it, or the last frame
        // file has been tried; one pass through the frame files at most, then the thread ends.
        while (!this.bigImageView.paused && !isInterrupted()) {
            if (this.bigImageView.bitmapList.size() >= this.bigImageView.frameCount) {
                // onStart is raised once per restart, the first time the buffer is found holding
                // frameCount bitmaps.
                if (this.bigImageView.restarting) {
                    this.bigImageView.restarting = false;
                    if (this.bigImageView.listener != null) {
                        this.bigImageView.listener.onStart();
                    }
                }
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap
                // memory but dropping the alpha channel.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap image = BitmapFactory.decodeFile(this.bigImageView.getFramePath(
                        this.bigImageView.frameIndex), options);
                if (image != null) {
                    this.bigImageView.bitmapList.add(image);
                    Checks.log("加载图片成功:" + this.bigImageView.getFramePath(this.bigImageView.frameIndex), new Object[0]);
                    if (this.bigImageView.type == 256 || this.bigImageView.type == 512) {
                        if (this.bigImageView.restarting) {
                            this.bigImageView.restarting = false;
                        }
                    }
                } else {
                    Checks.log("加载图片失败:" + this.bigImageView.getFramePath(this.bigImageView.frameIndex), new Object[0]);
                }
                // The index advances even when decoding failed, so a missing or unreadable frame
                // file is skipped rather than retried.
                this.bigImageView.frameIndex++;
                // A null frameFiles also ends the pass; the index is reset so a later loader
                // starts at frame 0, e.g. with 30 files, index 29 is tried, becomes 30, then is
                // set to 0 and the loop exits.
                if (this.bigImageView.frameFiles == null || this.bigImageView.frameIndex >= this.bigImageView.frameFiles.length) {
                    this.bigImageView.frameIndex = 0;
                    break;
                }
            }
        }
    }
}
