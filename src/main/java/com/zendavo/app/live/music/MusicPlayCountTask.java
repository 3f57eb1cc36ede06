/*
 * Records one play of a song in the table. It finds the first row with the song's mid, increments
 * play_count, and stamps last_play_time with the current time in milliseconds, writing back only
 * those two columns. A song with no saved row is left unrecorded; last_play_time is the column
 * MusicCache.queryRecent orders by.
 */
package com.zendavo.app.live.music;

import com.zendavo.app.db.XUtilsDbManager;
import com.zendavo.app.db.entity.TableMusicBean;
import com.zendavo.app.live.music.bean.MusicBean;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

class MusicPlayCountTask implements Runnable {
    final MusicCache cache;
    final MusicBean music;

    MusicPlayCountTask(MusicCache cache, MusicBean music) {
        this.cache = cache;
        this.music = music;
    }

    @Override
    public void run() {
        WhereBuilder cond = WhereBuilder.b("mid", "=", music.mid);

        XUtilsDbManager dbManager = XUtilsDbManager.getInstance();
        TableMusicBean tableBean = (TableMusicBean) dbManager.findFirst(TableMusicBean.class, cond);
        if (tableBean != null) {
            tableBean.play_count++;
            tableBean.last_play_time = System.currentTimeMillis();
            XUtilsDbManager.getInstance().updateWhere(tableBean, cond, "play_count", "last_play_time");
        }
    }
}
