/*
 * Keeps a single process-wide playback state, reached through getInstance: one current song plus
 * one callback. play is the only place currentSong changes; it posts a stop event for the outgoing
 * song's mid, then a play event for the incoming one, and raises that song's play count in
 * MusicCache. getNextSong and getLastSong both lead into pickSong. pickSong reads the list from
 * MusicCache and the rule from preferences on every call, so a changed list or rule takes effect
 * at the next pick.
 */
package com.zendavo.app.live.music;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.PrefsProvider;

import java.util.List;

/**
 * Holds the one current song and picks the next or previous one from the MusicCache list by the
 * stored play rule.
 */
public class MusicPlaylist {
	/**
	 * The state the whole class turns on: null means idle, and isPlaying, isCurrent and pickSong
	 * all branch on it.
	 */
	private MusicBean currentSong = null;
	/**
	 * Created lazily by getInstance and never cleared, so every caller shares one playlist.
	 */
	private static MusicPlaylist instance = null;
	
	private MusicPlaylist() {
	}
	
	/**
	 * Checks instance once without the lock for speed and again inside it, so two threads arriving
	 * together still create only one object.
	 */
	public static MusicPlaylist getInstance() {
		if (instance == null) {
			synchronized (MusicPlaylist.class) {
				if (instance == null) {
					instance = new MusicPlaylist();
				}
			}
		}
		
		return instance;
	}

    /**
     * Holds a single Runnable; a second setCallback replaces the first rather than adding to it.
     */
    private Runnable callback;

    /**
     * The one listener told when the player's play/pause state changes; null removes it.
     */
    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * Runs the callback on the calling thread; with no callback set, this does nothing.
     */
    public void notifyStateChanged() {
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * 是否在播放状态
     */
    public boolean isPlaying() {
        // Playing here only means a current song is set.
        return currentSong != null;
    }

    public boolean isCurrent(MusicBean song) {
        // Songs are matched by mid, not by object identity.
        return currentSong != null && song != null
                && currentSong.mid == song.mid;
    }

    /**
     * 设置当前歌曲，出发停止之前歌曲，播放该歌曲后，数据更新至MusicCache
     */
    public synchronized void play(MusicBean song) {
        // Posts a stop event for the old song before the switch, so listeners see stop and then
        // play.
        if (currentSong != null) {
            Logger.logVerbose("ywl", "stop " + currentSong.mid);
            // The event carries the outgoing song's mid in m_arg2, so receivers can tell which
            // song stopped.
            EventMessage event = new EventMessage(32898);
            event.m_arg2 = currentSong.mid;
            EventBusManager.getInstance().post(event);
        }
        // Passing null stops playback without starting another song.
        currentSong = song;
        if (currentSong != null) {
            Logger.logVerbose("ywl", "play " + currentSong.mid);
            // Every play call, including a replay of the same song, raises its play count.
            MusicCache.getInstance().increasePlayCount(currentSong);
            // Posted after the play count is raised, so a receiver reading MusicCache already sees
            // the new count.
            EventMessage event = new EventMessage(32897);
            event.m_arg2 = currentSong.mid;
            EventBusManager.getInstance().post(event);
        }
    }

    /**
     * 获取当前歌曲
     */
    public synchronized MusicBean getCurrentSong() {
        return currentSong;
    }

    /**
     * 没有播放歌曲的情况下，自动播放第一首
     */
    public void playFirstIfIdle() {
        // Does nothing when a song is already set or the list is null or empty; otherwise plays
        // the song at index 0.
        if (!isPlaying()) {
            List<MusicBean> musicList = MusicCache.getInstance().getMusicList();
            if (musicList != null && musicList.size() > 0) {
                play(musicList.get(0));
            }
        }
    }

    /**
     * 获得下一首
     *
     * @return 如果为空，则表示errer
     */
    public MusicBean getNextSong() {
        Logger.logVerbose("ywl", "getNextSong");
        return pickSong(MODE_NEXT);
    }

    /**
     * 获取上一首
     *
     * @return 如果为空，则表示error
     */
    public MusicBean getLastSong() {
        Logger.logVerbose("ywl", "getLastSong");
        return pickSong(MODE_PREVIOUS);
    }

    /**
     * Returns null only for an empty list or an unknown rule; every other path also starts playing
     * the song it returns.
     */
    private MusicBean pickSong(int mode) {
        // The list is fetched again on each pick rather than cached, so additions or removals in
        // MusicCache are seen at once.
        List<MusicBean> musicList = MusicCache.getInstance().getMusicList();
        if (musicList == null || musicList.size() == 0) {
            return null;
        }
        // With no current song, or only one song in the list, the first song is always chosen,
        // whatever the rule.
        if (currentSong == null) {
            MusicBean song = musicList.get(0);
            play(song);
            return song;
        }
        if (musicList.size() == 1) {
            MusicBean song = musicList.get(0);
            play(song);
            return song;
        }
        // Looked up before the rule is read because single loop, sequential and random all need
        // the current position; -1 means the song has left the list.
        int orderCurrentSong = indexOfCurrent(musicList);
        // Read from preferences on each call, so a setPlayRule between two picks changes the
        // second one.
        int rule = getPlayRule();
        if (rule == RULE_SINGLE_LOOP) {
            // Single loop replays the current song, or starts the first one if the current song
            // has left the list.
            if (orderCurrentSong < 0) {
                MusicBean song = musicList.get(0);
                play(song);
                return song;
            } else {
                play(currentSong);
                return currentSong;
            }
        } else if (rule == RULE_SEQUENTIAL) {
            int index;
            if (mode == MODE_NEXT) {
                // If the current song is not in the list, the index is -1, so next gives 0 and
                // previous gives the last song.
                index = orderCurrentSong + 1;
            } else {
                index = orderCurrentSong - 1;
                if (index < 0) {
                    // Wraps below zero: with 5 songs, previous of index 0 is 4.
                    index += musicList.size();
                }
            }
            // The modulo wraps next past the end: with 5 songs, next of index 4 is 0.
            MusicBean song = musicList.get(index % musicList.size());
            play(song);
            return song;
        } else if (rule == RULE_RANDOM) {
            int index;
            // Draws again until the pick differs from the current index; this always ends, because
            // the list has at least 2 songs here.
            do {
                // Math.random gives a value from 0 up to but not including 1; times a size of 5
                // and truncated, that is an index from 0 to 4.
                index = (int) (Math.random() * musicList.size());
            } while (index == orderCurrentSong);
            MusicBean song = musicList.get(index);
            play(song);
            return song;
        }
        // Reached only when the stored rule matches none of the three constants; currentSong is
        // left unchanged.
        return null;
    }

    /**
     * 根据mid从列表中得到索引
     *
     * @param musicList 列表
     * @return -1 则为当前歌曲不在列表中
     */
    private int indexOfCurrent(List<MusicBean> musicList) {
        // If the mid appears more than once, the last match wins.
        int index = -1;
        // With no current song the loop is skipped and -1 comes back.
        if (currentSong != null) {
            for (int i = 0; i < musicList.size(); i++) {
                // Compares by mid only, the same test isCurrent uses.
                if (musicList.get(i).mid == currentSong.mid) {
                    index = i;
                }
            }
        }
        return index;
    }

    //播放规则
    public static final int RULE_SEQUENTIAL = 0;    //顺序播放
    public static final int RULE_SINGLE_LOOP = 1;   //单曲循环
    public static final int RULE_RANDOM = 2;     //随机播放
    //播放选择模式
    public static final int MODE_NEXT = 0;
    public static final int MODE_PREVIOUS = 1;

    /**
     * Stored in preferences, so the rule survives restarts; the value is not checked against the
     * RULE constants.
     */
    public void setPlayRule(int type) {
        PrefsProvider.putInt(FLApplication.getInstance(), "music_play_rule_int", type);
    }

    public int getPlayRule() {
        // Falls back to RULE_SEQUENTIAL when no value has been stored yet.
        int val = PrefsProvider.getInt(FLApplication.getInstance(), "music_play_rule_int", RULE_SEQUENTIAL);
        return val;
    }
}
