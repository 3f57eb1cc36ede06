/*
 * Relays the native compressor's two callbacks for one ImageCompressor to that compressor's
 * CompressCallback. a(Bitmap, String) reports s as the destination path and logs the size of s and
 * the time since startTime. a(String) reports the source path as both source and destination.
 */
package com.zendavo.app.Utils;

import android.graphics.Bitmap;

import net.bither.util.NativeBitmapUtil;

class CompressListener implements NativeBitmapUtil.a_2 {
    CompressListener (ImageCompressor compressor) {
        this.compressor = compressor;
    }

    final ImageCompressor compressor;

    @Override
    public void a(Bitmap bitmap, String s) {
        if (compressor.callback != null) {
            compressor.callback.onCompressed(compressor.sourcePath,s);
        }

        Logger.logVerbose("ywl","压缩前图片大后="+ImageCompressor.getSizeMb(s)+" || 压缩时间="+(System.currentTimeMillis()-compressor.startTime));
    }

    @Override
    public void a(String s) {
        if (compressor.callback != null) {
            compressor.callback.onCompressed(compressor.sourcePath,compressor.sourcePath);
        }

    }
}
