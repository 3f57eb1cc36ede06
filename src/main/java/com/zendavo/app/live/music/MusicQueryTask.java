/*
 * Runs a prepared Selector against the TableMusicBean table on the executor thread and converts
 * each row to a MusicBean. It then hands the list to MusicCallbackTask for delivery to the stored
 * callback.
 */
package com.zendavo.app.live.music;

import com.zendavo.app.db.XUtilsDbManager;
import com.zendavo.app.db.entity.TableMusicBean;
import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.basemodule.network.support.AsyncExecutor;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

class MusicQueryTask implements Runnable {
    final MusicCache cache;
    final Selector query;
    final MusicCache.MusicResultCallback callback;

    MusicQueryTask(MusicCache cache, Selector query, MusicCache.MusicResultCallback callback) {
        this.cache = cache;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<TableMusicBean> tableBeans = XUtilsDbManager.getInstance().findAllBySelector(query);
        // No rows, or a null result, still yields an empty list, never null. The capacity is the
        // row count, or 1 when there are no rows.
        List<MusicBean> musicList = new ArrayList<MusicBean>(tableBeans == null || tableBeans.size() == 0 ? 1 : tableBeans.size());
        if (tableBeans != null && tableBeans.size() > 0) {
            for (TableMusicBean bean : tableBeans) {
                musicList.add(TableMusicBean.parseTableBeanToMusicBean(bean));
            }
        }

        // The callback runs through AsyncExecutor.post, never on this database thread.
        AsyncExecutor.post(new MusicCallbackTask(this, musicList));
    }
}
