package com.zendavo.app.videodetail;

import android.graphics.SurfaceTexture;
import android.view.View;

/** Shows the loading, cover and play button as the header's player changes state. */
class VideoStateListener implements TextureVideoView.StateChangeListener {
    final VideoDetailHeaderView header;

    VideoStateListener(VideoDetailHeaderView header) {
        this.header = header;
    }

    @Override
    public void onSurfaceAvailable() {
    }

    @Override
    public void onSurfaceDestroyed(SurfaceTexture surface) {
    }

    @Override
    public void onPlay() {
        header.videoStarted = true;
        header.hideLoading();
        header.coverImage.setVisibility(View.GONE);
        header.playImage.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        header.playImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepareStart() {
        header.showLoading();
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onCompletion() {
        header.playImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        header.resizeVideoLayout(width, height);
    }
}
