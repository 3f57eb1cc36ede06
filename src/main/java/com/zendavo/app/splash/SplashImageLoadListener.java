/*
 * Watches the boot-frame image load. A failure sends the activity to main at once, a successful
 * load shows the close button so the user can skip, and start and cancel are ignored.
 */
package com.zendavo.app.splash;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SplashImageLoadListener implements ImageLoadingListener {

    final SplashActivity activity;

    SplashImageLoadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // 4096: go to the main screen
        activity.handler.sendEmptyMessageDelayed(4096, 0);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
