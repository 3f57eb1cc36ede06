/*
 * Exercises XUtilsDbManager end to end on two tables. Music rows are saved only when their mid is
 * new, then read back, partly updated, ordered, limited and deleted, and two follow rows are
 * written in one call. Each step reads what the previous one wrote, so the order of the steps
 * matters.
 */
package com.zendavo.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.zendavo.app.db.entity.TableFocusBean;
import com.zendavo.app.db.entity.TableMusicBean;
import com.zendavo.app.live.music.bean.MusicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The local tables as the music cache's tasks and the follow list use them. */
@RunWith(RobolectricTestRunner.class)
public class XUtilsDbManagerTest {

    @Test
    public void rowsAreSavedQueriedUpdatedAndDeleted() {
        XUtilsDbManager db = XUtilsDbManager.getInstance();
        // The exists check keeps a second row for the same mid from being saved.
        for (long mid : new long[]{7, 8}) {
            MusicBean song = new MusicBean();
            song.mid = mid;
            song.name = "song" + mid;
            song.size = 2.5;
            WhereBuilder cond = WhereBuilder.b("mid", "=", mid);
            if (!db.existsWhere(TableMusicBean.class, cond)) {
                db.saveOrUpdate(TableMusicBean.parseMusicBeanToTableBean(song));
            }
        }
        WhereBuilder seven = WhereBuilder.b("mid", "=", 7L);
        assertTrue(db.existsWhere(TableMusicBean.class, seven));
        assertFalse(db.existsWhere(TableMusicBean.class, WhereBuilder.b("mid", "=", 9L)));

        // a play writes back only the count and the time
        TableMusicBean row = db.findFirst(TableMusicBean.class, seven);
        row.play_count++;
        row.last_play_time = 1000;
        row.name = "not written";
        // Only the listed columns are written, so the name change above must not reach the table,
        // as the check on song7 below shows.
        db.updateWhere(row, seven, "play_count", "last_play_time");

        // With the limit of 1 only the first row in last_play_time order comes back; the test
        // expects mid 7, the one row given a play time.
        List<TableMusicBean> recent = db.findAllBySelector(
                Selector.from(TableMusicBean.class).orderBy("last_play_time", true).limit(1));
        assertEquals(1, recent.size());
        assertEquals(7, recent.get(0).mid);
        // The count went from its stored value to 1 after one increment, so this assumes a new row
        // starts at 0.
        assertEquals(1, recent.get(0).play_count);
        assertEquals("song7", recent.get(0).name);
        assertEquals(2.5, recent.get(0).size, 0);

        db.deleteWhere(TableMusicBean.class, seven);
        List<TableMusicBean> left = db.findAllBySelector(Selector.from(TableMusicBean.class).orderBy("id", true));
        assertEquals(1, left.size());
        assertEquals(8, left.get(0).mid);

        TableFocusBean a = new TableFocusBean();
        a.userId = "u1";
        TableFocusBean b = new TableFocusBean();
        b.userId = "u2";
        // updateAll stores both new rows; the check on index 1 relies on findAll returning them in
        // the order written.
        db.updateAll(Arrays.asList(a, b));
        List<TableFocusBean> follows = db.findAll(TableFocusBean.class);
        assertEquals(2, follows.size());
        assertEquals("u2", follows.get(1).userId);
    }
}
