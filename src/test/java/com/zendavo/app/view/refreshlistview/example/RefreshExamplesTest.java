/*
 * Builds each example activity with Robolectric and calls its refresh and footer load directly.
 * After each load it idles the main looper for a second so that posted or delayed work runs before
 * the sizes are checked.
 */
package com.zendavo.app.view.refreshlistview.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshExamplesTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void theListRefreshesAndLoadsOnePageMoreOnly() {
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        assertEquals(30, list.items.size());
        // A header refresh takes the list from 30 to 100 items with no idling.
        list.onHeaderRefresh();
        assertEquals(100, list.items.size());
        list.onFooterLoad();
        idle();
        // The first load adds 39 items and the second adds none, so the list stops after one extra
        // page.
        assertEquals(139, list.items.size());
        list.onFooterLoad();
        idle();
        assertEquals(139, list.items.size());
    }

    @Test
    public void theGridRefreshesAndKeepsLoading() {
        ListGridActivity grid = Robolectric.buildActivity(ListGridActivity.class).setup().get();
        grid.onHeaderRefresh();
        assertEquals(100, grid.items.size());
        grid.onFooterLoad();
        idle();
        grid.onFooterLoad();
        idle();
        // Two loads take the grid from 100 to 178 items, 78 in all, so unlike the list it keeps
        // loading.
        assertEquals(178, grid.items.size());
    }
}
