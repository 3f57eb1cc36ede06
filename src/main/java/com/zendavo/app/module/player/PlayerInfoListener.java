/*
 * Info listener for the player that keeps HifPlayer.buffering in step with buffering start and end
 * events, then forwards every event to the progress listener, if one is set.
 */
package com.zendavo.app.module.player;

import com.zendavo.app.Utils.Logger;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放器状态监听
 */
class PlayerInfoListener implements IMediaPlayer.OnInfoListener {

    final HifPlayer owner;

    PlayerInfoListener(HifPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                Logger.logError("HifPlayer", "IMediaPlayer.MEDIA_INFO_BUFFERING_START");
                // Set before forwarding, so the progress listener already sees the new value
                // through isBuffering.
                owner.buffering = true;
                if (owner.player != null) {
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                Logger.logError("HifPlayer", "IMediaPlayer.MEDIA_INFO_BUFFERING_END");
                if (owner.player != null) {
                }
                owner.buffering = false;
                break;
            default:
                break;
        }
        if (owner.progressListener != null) {
            owner.progressListener.onInfo(what, extra);
        }
        // Returns false whatever the progress listener returns; the listener's answer is dropped.
        return false;
    }

}
