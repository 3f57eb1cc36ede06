/*
 * Background job that parses one lyric file and hands the resulting list, with the caller's tag,
 * to the callback.
 */
package com.zendavo.app.live.music.musicbar;

import java.util.List;

class LyricLoadTask implements Runnable {

    final LyricParser parser;
    final String path;
    final LyricParser.LyricsCallback callback;
    final String tag;

    LyricLoadTask(LyricParser parser, String path, LyricParser.LyricsCallback callback, String tag) {
        this.parser = parser;
        this.path = path;
        this.callback = callback;
        this.tag = tag;
    }
    @Override
    public void run() {
        // lines is null when the file is absent; the callback runs on the thread executing run(),
        // so it has to move any UI work elsewhere itself.
        List<LyricLine> lines = new LyricParser().parseLyricFile(path);
        if (callback != null) {
            callback.onLyricsLoaded(lines, tag);
        }
    }
}
