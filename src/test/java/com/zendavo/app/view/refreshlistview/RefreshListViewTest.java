/*
 * Drives a RefreshListView through a header refresh started from code under Robolectric. No frames
 * are drawn, so the test advances the main looper and calls computeScroll by hand, then checks the
 * listener count and the header state after each step.
 */
package com.zendavo.app.view.refreshlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * A refresh started from code opens the header to its full height, then calls onRefresh; finishing
 * it keeps the refreshing state for the minimum refresh time before showing the result.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {

    @Test
    public void startedRefreshCallsOnRefreshAndFinishWaitsTheMinimumTime() {
        RefreshListView listView = new RefreshListView(RuntimeEnvironment.getApplication());
        // This is a one-element array so that the anonymous listener can raise a count the test
        // reads, because Java lets it capture only effectively final locals.
        final int[] refreshes = {0};
        listView.setOnRefreshListener(new RefreshAbsListView.RefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }

            @Override
            public void onLoadMore() {
            }
        });
        // With a normal height of zero, the full-height check further down would pass without
        // proving anything.
        assertTrue(listView.getHeaderNormalHeight() > 0);

        listView.startHeaderRefresh();
        // Runs the main looper past the scroll-back time, plus 50 ms of slack, so the animation's
        // clock has run out before computeScroll is called.
        shadowOf(Looper.getMainLooper()).idleFor(listView.getScrollBackTime() + 50, TimeUnit.MILLISECONDS);
        listView.computeScroll();   // last frame: header at full height
        listView.computeScroll();   // animation over: refresh starts
        assertEquals(1, refreshes[0]);
        assertTrue(listView.getRefreshHeader().isRefreshing());
        assertEquals(listView.getHeaderNormalHeight(), listView.getRefreshHeader().getVisiableHeight());

        listView.setHeaderRefreshFinish(true);
        assertTrue(listView.getRefreshHeader().isRefreshing());
        // Idling exactly the minimum refresh time lets the success result show, and the count
        // stays at 1, so finishing never starts another refresh.
        shadowOf(Looper.getMainLooper()).idleFor(listView.getRefreshMinTime(), TimeUnit.MILLISECONDS);
        assertTrue(listView.getRefreshHeader().isRefreshSuccess());
        assertEquals(1, refreshes[0]);
    }
}
