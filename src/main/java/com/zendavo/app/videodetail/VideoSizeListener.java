package com.zendavo.app.videodetail;

import android.media.MediaPlayer;

/** Fits the picture to the video's size and tells the listener. */
class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final TextureVideoView view;

    VideoSizeListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }
        view.videoWidth = width;
        view.videoHeight = height;
        view.transformVideo();
        if (view.stateListener != null) {
            view.stateListener.onVideoSizeChanged(width, height);
        }
    }
}
