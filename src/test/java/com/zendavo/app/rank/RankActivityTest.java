/*
 * Opens RankActivity as user 10003, signed in through DiscoverSupport, and checks its four-page
 * ViewPager. The experience board's URL is among the loaded pages and its underline shows. Tapping
 * rl_funs moves to page 3, loads the funs board and moves the underline. Finally handleInternalUrl
 * turns a follow link into a follows row on the server. Each page is a VLWebView, and loaded reads
 * the URL that its WebView last loaded.
 */
package com.zendavo.app.rank;

import static com.zendavo.app.search.DiscoverSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import com.brarario.android.vl.VLWebView;

import com.zendavo.app.R;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.search.DiscoverSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** J9: the four rank boards load the server's rank page, the tabs switch them, and a follow link on a board reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    /**
     * Each board's URL is this prefix plus the board's name, e.g. RANKS + "funs".
     */
    private static final String RANKS = "http://" + ApiConfig.shareHost + "/views/app/fourranks.html?#/";

    /**
     * Reads only the pages the pager has created as children, and casts each child to VLWebView.
     */
    private static java.util.List<String> loaded(ViewPager pager) {
        java.util.List<String> urls = new java.util.ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            urls.add(shadowOf(((VLWebView) pager.getChildAt(i)).getWebView()).getLastLoadedUrl());
        }
        return urls;
    }

    @Test
    public void theRankBoardsShowAndTheirFollowLinkReachesTheServer() {
        StandInServer server = StandInServer.start();
        DiscoverSupport.signIn("10003");
        RankActivity activity = Robolectric.buildActivity(RankActivity.class).setup().get();

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(loaded(pager).contains(RANKS + "experience"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vv_line_experience).getVisibility());

        activity.findViewById(R.id.rl_funs).performClick();
        // rl_funs selects the last page, index 3 of 0 to 3.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(loaded(pager).contains(RANKS + "funs"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vv_line_funs).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.vv_line_experience).getVisibility());

        // The link is handled in the app (true), and the follow it asks for reaches the server
        // asynchronously, hence the wait for the row from 10003 to 10010.
        assertTrue(activity.handleInternalUrl("http://com.hifun/follow?uid=10010"));
        waitFor(() -> server.store.first("follows", f -> "10003".equals(f.getString("uid")) && "10010".equals(f.getString("followid"))) != null);
    }
}
