/*
 * Adapts the MusicPlaylist singleton to ItemAccessor: fetching always yields the current song, and
 * peeking picks a song by the sign of the offset.
 */
package com.zendavo.app.live.music.musicbar;

import com.zendavo.app.live.music.MusicPlaylist;
import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.app.pagebuffer.ItemAccessor;

/**
 * Serves songs from the MusicPlaylist singleton. Key methods are no-ops.
 */
public class MusicBeanProvider implements ItemAccessor {

    @Override
    public String buildKey(String count, String serial) {
        // No key is built; callers get null.
        return null;
    }

    @Override
    public void storeKey(String key, String id) {
    }

    @Override
    public Object fetchItem(int count) {
        return getCurrentMusic(count);
    }

    @Override
    public Object peekItem(int count) {
        return getMusicByOffset(count);
    }

    /**
     * count is ignored.
     */
    public MusicBean getCurrentMusic(int count) {
        return MusicPlaylist.getInstance().getCurrentSong();
    }

    /**
     * Only the sign counts: offsets 1 and 5 both return getNextSong(), -3 returns getLastSong(),
     * and 0 returns the current song.
     */
    public MusicBean getMusicByOffset(int offset) {
        if (offset > 0) {
            return MusicPlaylist.getInstance().getNextSong();
        } else if (offset < 0) {
            return MusicPlaylist.getInstance().getLastSong();
        } else {
            return getCurrentMusic(0);
        }
    }
}
