/*
 * Runs on the executor from MusicCache.loadFromDb. It reads every saved TableMusicBean row,
 * highest id first, and appends each converted song to the cache's list and map. It then drops
 * entries whose mp3 MusicDownloader no longer has.
 */
package com.zendavo.app.live.music;

import com.zendavo.app.db.XUtilsDbManager;
import com.zendavo.app.db.entity.TableMusicBean;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.List;

class MusicLoadTask implements Runnable {
    final MusicCache cache;

    MusicLoadTask(MusicCache cache) {
        this.cache = cache;

    }

    @Override
    public void run() {
        Selector query = Selector.from(TableMusicBean.class).orderBy("id", true);
        List<TableMusicBean> beans = XUtilsDbManager.getInstance().findAllBySelector(query);
        if (beans != null && beans.size() > 0) {
            for (TableMusicBean bean : beans) {
                cache.musicList.add(TableMusicBean.parseTableBeanToMusicBean(bean));
                cache.musicMap.put(bean.mid, TableMusicBean.parseTableBeanToMusicBean(bean));
            }
        }

        cache.removeStale();
    }
}
