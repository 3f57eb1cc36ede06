/*
 * Download callback for a song's cover: when the file comes from the cache and the song id still
 * matches the player's current song, the player loads it as the cover. Every other outcome is
 * ignored.
 */
package com.zendavo.app.live.music.musicbar;

import com.zendavo.app.live.music.download.MusicDownloadCallback;
import com.zendavo.basemodule.network.ApiException;

import java.io.File;

class MusicDownloadTask extends MusicDownloadCallback {

    final MusicPlayer player;

    MusicDownloadTask(MusicPlayer player, long mid) {
        super(mid);
        this.player = player;
    }

    public void onFileReady(File file) {
        // The long id is compared as text ignoring case, so mid 42 matches "42"; a null currentMid
        // never matches.
        boolean relatedMusic = (getMid() + "").equalsIgnoreCase(player.currentMid);
        if (relatedMusic) {
            player.loadCover(file.getAbsolutePath());
        }
    }

    public void onFileFailed(File file) {
    }

    @Override
    public void onError(ApiException exception) {
    }

    public void onFailure(Object data) {
        onFileFailed((File) data);
    }

    @Override
    public void onSuccess(File data) {
    }

    @Override
    public void onCached(File data) {
        onFileReady(data);
    }
}
