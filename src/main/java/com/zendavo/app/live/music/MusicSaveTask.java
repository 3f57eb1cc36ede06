/*
 * Persists a song added through MusicCache.addMusic. It writes the song only when no row with the
 * same mid exists, so a second add leaves the saved play_count and last_play_time untouched.
 */
package com.zendavo.app.live.music;

import com.zendavo.app.db.XUtilsDbManager;
import com.zendavo.app.db.entity.TableMusicBean;
import com.zendavo.app.live.music.bean.MusicBean;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

class MusicSaveTask implements Runnable {
    final MusicCache cache;
    final MusicBean music;

    MusicSaveTask(MusicCache cache, MusicBean music) {
        this.cache = cache;
        this.music = music;
    }

    @Override
    public void run() {
        XUtilsDbManager dbManager = XUtilsDbManager.getInstance();
        WhereBuilder cond = WhereBuilder.b("mid", "=", music.mid);
        if (!dbManager.existsWhere(TableMusicBean.class, cond)) {
            XUtilsDbManager.getInstance().saveOrUpdate(TableMusicBean.parseMusicBeanToTableBean(music));
        }
    }
}
