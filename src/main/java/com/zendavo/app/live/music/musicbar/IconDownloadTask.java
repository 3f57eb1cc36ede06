/*
 * Download callback holding a song id for a MusicIconPlayer; every hook is empty, except that a
 * cached file goes to onFileReady and a failure to onFileFailed, both of which are empty.
 */
package com.zendavo.app.live.music.musicbar;

import com.zendavo.app.live.music.download.MusicDownloadCallback;
import com.zendavo.basemodule.network.ApiException;

import java.io.File;

class IconDownloadTask extends MusicDownloadCallback {

    final MusicIconPlayer iconPlayer;

    IconDownloadTask(MusicIconPlayer player, long mid) {
        super(mid);
        iconPlayer = player;
    }

    public void onFileReady(File file) {
    }

    public void onFileFailed(File file) {
    }

    @Override
    public void onError(ApiException exception) {
    }

    /**
     * data must be a File or null, or the cast throws ClassCastException.
     */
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
