/*
 * MusicPlayer's own listener: onStop only logs the code and ids, and onProgress seeks the lyrics
 * view only when the event's id matches currentMid ignoring case. Ticks from another song, or when
 * there is no current song, leave the lyrics alone.
 */
package com.zendavo.app.live.music.musicbar;

import com.zendavo.app.Utils.Logger;

class PlayerStateListener implements PlayerListener {

    final MusicPlayer player;

    PlayerStateListener(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onStart(String userdata) {

    }

    @Override
    public void onStop(int code, String userdata) {
        Logger.logError("zzf", "onStop " + code + " userdata=" + userdata + " mCurrentMusicId=" + player.currentMid );
    }

    @Override
    public void onProgress(long current, long duration, String userdata) {
        if(player.currentMid != null && player.currentMid.equalsIgnoreCase(userdata)) {
            player.lyricsView.seekTo(current);
        }

    }
}
