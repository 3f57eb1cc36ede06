/*
 * When the ZoomImageView reports a finished zoom, asks the owning IntroImageActivity to load the
 * same URL into the same view again.
 */
package com.zendavo.app.user;

import com.zendavo.app.view.ZoomImageView;

class IntroZoomCallback implements ZoomImageView.ZoomImageListener {
    private final IntroBitmapCallback callback;

    IntroZoomCallback(IntroBitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onZoomFinished() {
        callback.activity.loadImage(callback.imageUrl, callback.view);
    }
}
