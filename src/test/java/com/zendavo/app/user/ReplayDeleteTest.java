/*
 * Opens MyDetailActivity on its lives tab for the signed-in user and checks the list. A live on
 * air is left out, and a marked live is deleted both from the list and from the server's
 * home_lives. The delete test keeps the L8 row and inserts it back in finally when it is gone, so
 * the seeded data holds for later tests.
 */
package com.zendavo.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** On the own page's lives tab, one of two lives is marked and deleted on the server; a live on air is not listed. */
@RunWith(RobolectricTestRunner.class)
public class ReplayDeleteTest {

    @Test
    public void theLivesTabLeavesOutALiveOnAir() {
        StandInServer.start();
        UserSupport.signIn("10010");
        // The tab extra 1 opens the page on the lives tab.
        Intent intent = new Intent(FLApplication.getInstance(), MyDetailActivity.class).putExtra("tab", 1);
        View root = Robolectric.buildActivity(MyDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        UserSupport.waitFor(() -> UserSupport.withText(root, "直播 8") != null && UserSupport.withText(root, "直播 5") != null);
        // 直播 1 must not be listed while 直播 8 and 直播 5 are.
        assertNull(UserSupport.withText(root, "直播 1"));
    }

    @Test
    public void aMarkedLiveIsDeletedFromTheOwnPage() {
        StandInServer server = StandInServer.start();
        JSONObject live = server.store.first("home_lives", r -> "L8".equals(r.getString("live_id")));
        UserSupport.signIn("10010");
        Intent intent = new Intent(FLApplication.getInstance(), MyDetailActivity.class).putExtra("tab", 1);
        MyDetailActivity page = Robolectric.buildActivity(MyDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        try {
            UserSupport.waitFor(() -> UserSupport.withText(root, "直播 8") != null && UserSupport.withText(root, "直播 5") != null);
            // img_del_lives is tapped first, before a row is tapped to mark it.
            UserSupport.click(page.findViewById(R.id.img_del_lives));
            View row = UserSupport.withText(root, "直播 8");
            // The row's click listener sits on an ancestor of the text view, so the loop climbs
            // until it finds a view that has one.
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            UserSupport.click(row);
            UserSupport.click(page.findViewById(R.id.relativeLay_del_lives));
            UserSupport.waitFor(() -> UserSupport.withText(root, "直播 8") == null);
            assertNull(server.store.first("home_lives", r -> "L8".equals(r.getString("live_id"))));
            // After the delete, the delete icon is visible again and the other live stays listed.
            assertEquals(View.VISIBLE, page.findViewById(R.id.img_del_lives).getVisibility());
            UserSupport.waitFor(() -> UserSupport.withText(root, "直播 5") != null);
        } finally {
            if (server.store.first("home_lives", r -> "L8".equals(r.getString("live_id"))) == null) {
                server.store.insert("home_lives", live);
            }
        }
    }
}
