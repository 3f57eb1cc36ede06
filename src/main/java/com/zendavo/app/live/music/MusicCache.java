/*
 * Keeps the locally saved music in memory as an ordered list and as a map keyed by mid, mirrored
 * in the TableMusicBean table. Saves, the initial load, play-count updates and queries run as
 * Runnables on AsyncTask.THREAD_POOL_EXECUTOR. Queries hand their results back through
 * MusicResultCallback. The shared singleton can be dropped with clear(), after which getInstance
 * builds a fresh, empty cache.
 */
package com.zendavo.app.live.music;

import android.os.AsyncTask;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.db.XUtilsDbManager;
import com.zendavo.app.db.entity.TableMusicBean;
import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.app.live.music.download.MusicDownloader;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 音乐信息
 */
public class MusicCache {
    /**
     * musicList keeps display order, and musicMap finds a song by mid.
     */
    Map<Long, MusicBean> musicMap = null;
    List<MusicBean> musicList = null;

    private static MusicCache instance = null;

    private MusicCache() {
        musicMap = new HashMap<Long, MusicBean>();
        musicList = new ArrayList<MusicBean>();
    }

    public static MusicCache getInstance() {
        if (instance == null) {
            synchronized (MusicCache.class) {
                if (instance == null)
                    instance = new MusicCache();
            }
        }
        return instance;
    }

    /**
     * Only drops the static reference, so holders of the old instance keep using it. The next
     * getInstance starts empty, so loadFromDb reads the table again.
     */
    public void clear() {
        Logger.logVerbose("dev", "clear data" + (instance == null));
        synchronized (MusicCache.class) {
            instance = null;
        }
    }

    /**
     * Reads the table only when the list is empty, so a call after a completed load does nothing.
     */
    public void loadFromDb() {
        if (musicList == null || musicList.size() <= 0) {
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            executor.execute(new MusicLoadTask(this));
        }
    }

    /**
     * Removes every cached song whose mp3 MusicDownloader reports missing, including its table
     * row, through removeMusic. removeMusic replaces the map value rather than removing the key,
     * so this iteration can continue.
     */
    final void removeStale() {
        Iterator<Map.Entry<Long, MusicBean>> iterator = musicMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, MusicBean> entry = iterator.next();
            if (!MusicDownloader.getInstance().hasMp3(entry.getKey())) {
                removeMusic(entry.getValue());
            }
        }
    }

    public boolean containsMusicBean(MusicBean music) {
        return music == null ? false : containsMusicId(music.mid);
    }

    /**
     * A removed song stays as a key mapped to null, so the key check alone would report it as
     * present.
     */
    public boolean containsMusicId(long mid) {
        return musicMap.containsKey(mid) && musicMap.get(mid) != null;
    }

    public MusicBean getMusic(long key) {
        return musicMap.get(key);
    }

    /**
     * New songs go to the front of the list; the table row is written later on the executor.
     */
    public void addMusic(MusicBean music) {
        if (music != null) {
            musicList.add(0, music);
            musicMap.put(music.mid, music);

            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            executor.execute(new MusicSaveTask(this, music));
        }
    }

    /**
     * Only the first list entry with that mid is removed. The table delete runs on the calling
     * thread, unlike the other writes.
     */
    public void removeMusic(MusicBean music) {
        if (music != null) {
            musicMap.put(music.mid, null);
            synchronized (MusicCache.class) {
                for (int i = 0; i < musicList.size(); i++) {
                    if (musicList.get(i).mid == music.mid) {
                        musicList.remove(i);
                        break;
                    }
                }
            }

            XUtilsDbManager dbManager = XUtilsDbManager.getInstance();
            WhereBuilder cond = WhereBuilder.b("mid", "=", music.mid);
            dbManager.deleteWhere(TableMusicBean.class, cond);
        }
    }

    /**
     * Updates play_count and last_play_time in the table only; the in-memory beans are left
     * unchanged.
     */
    public void increasePlayCount(MusicBean music) {
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        executor.execute(new MusicPlayCountTask(this, music));
    }

    public List<MusicBean> getMusicList() {
        return musicList;
    }

    public void queryAll(final MusicResultCallback callback) {
        // Returns all rows, highest id first.
        Selector query = Selector.from(TableMusicBean.class).orderBy("id", true);
        query(query, callback);
    }

    /**
     * Returns at most size rows, most recently played first.
     */
    public void queryRecent(int size, final MusicResultCallback callback) {
        query(Selector.from(TableMusicBean.class).orderBy("last_play_time", true).limit(size), callback);
    }

    public void query(Selector query, final MusicResultCallback callback) {
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        executor.execute(new MusicQueryTask(this, query, callback));
    }

    public interface MusicResultCallback {
        public void onResult(List<MusicBean> musicList);
    }
}
