/*
 * Decodes downloaded bytes into a Bitmap and passes it to the wrapped callback. If the download
 * failed, it reports a failure with a fixed "load failed" message instead.
 */
package com.zendavo.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brarario.android.vl.ShareListener;

class BitmapHandler extends ShareListener<byte[]> {
    final ApiClient apiClient;
    final ShareListener callback;

    BitmapHandler(ApiClient apiClient, Object uiNotifier, int asyncFlags, ShareListener callback) {
        super(uiNotifier, asyncFlags);
        this.apiClient = apiClient;
        this.callback = callback;

    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            // Decodes the whole buffer, from offset 0 to its full length.
            Bitmap mBitmap = new BitmapFactory().decodeByteArray(getData(), 0, getData().length);

            if (callback != null) {
                callback.notifySuccess(mBitmap);
            }
        } else {
            if (callback != null) {
                // The download's own error code and message are not passed on; only this fixed
                // message is.
                callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "加载失败");
            }
        }
    }
}
