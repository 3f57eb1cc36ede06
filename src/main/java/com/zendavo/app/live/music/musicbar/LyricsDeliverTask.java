package com.zendavo.app.live.music.musicbar;

import java.util.List;

/**
 * Runs on the UI thread. When the tag still matches the current song, the lyrics start at the
 * player's position. Lyrics for a song other than the current one are dropped; otherwise they start at 0.
 */
class LyricsDeliverTask implements Runnable {

    final LyricsCallbackHandler handler;
    final String tag;
    final List lyrics;

    LyricsDeliverTask(LyricsCallbackHandler handler, String tag, List lyrics) {
        this.handler = handler;
        this.tag = tag;
        this.lyrics = lyrics;
    }

    @Override
    public void run() {
        if(handler.player.currentMid!=null && !handler.player.currentMid.equalsIgnoreCase(tag)) {
            return;
        }
        if(handler.player.player!=null && handler.player.currentMid!=null && handler.player.currentMid.equalsIgnoreCase(tag)) {
            handler.player.lyricsView.setLyrics(lyrics, handler.player.player.getPosition());
        } else {
            handler.player.lyricsView.setLyrics(lyrics, 0);
        }        
    }
    
}
