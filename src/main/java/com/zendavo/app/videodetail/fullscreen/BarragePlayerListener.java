/*
 * Drives the BarragePlayer's pauseView from player events: it is hidden on completion, on any
 * state change and when buffering starts, and each progress report calls hideIfExpired on it.
 */
package com.zendavo.app.videodetail.fullscreen;

import com.zendavo.app.main.dynamic.video.PlayerView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class BarragePlayerListener implements PlayerView.PlayerViewListener {

    final BarragePlayer player;

    BarragePlayerListener(BarragePlayer player) {
        this.player = player;
    }

    @Override
    public void onPlayStarted(PlayerView playerView) {

    }

    @Override
    public void onProgressChanged(PlayerView playerView, int duration, int progress) {
        player.pauseView.hideIfExpired();
    }

    @Override
    public void onBufferingUpdate(PlayerView playerView, int percent, int netSpeed) {

    }

    @Override
    public void onPlayCompleted(PlayerView playerView) {
        player.pauseView.setShown(false);
    }

    @Override
    public void onPlayStateChanged(PlayerView playerView, int state) {
        player.pauseView.setShown(false);
    }

    @Override
    public boolean onPlayerInfo(int what, int extra) {
        // Only MEDIA_INFO_BUFFERING_START is acted on; every other what code and every extra value
        // are ignored, and false is returned in all cases.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                this.player.pauseView.setShown(false);
                break;
            default:
                break;
        }
        return false;
    }

}
