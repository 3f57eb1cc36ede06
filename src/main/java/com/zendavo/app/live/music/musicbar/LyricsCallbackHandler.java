/*
 * Takes lyrics parsed in the background and, when parsing produced a list, posts a
 * LyricsDeliverTask with the tag to the UI thread; a null list, from a missing file, is dropped.
 */
package com.zendavo.app.live.music.musicbar;

import com.zendavo.basemodule.network.support.AsyncExecutor;

import java.util.List;

class LyricsCallbackHandler implements LyricParser.LyricsCallback {

    final MusicPlayer player;

    LyricsCallbackHandler(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onLyricsLoaded(List<LyricLine> lines, String path) {
        boolean succeeded = lines != null;
        if(succeeded) {
            AsyncExecutor.runOnUiThread(new LyricsDeliverTask(this, path, lines));
        }
    }
}
