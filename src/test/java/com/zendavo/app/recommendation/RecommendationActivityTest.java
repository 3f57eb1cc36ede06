package com.zendavo.app.recommendation;

import static com.zendavo.app.search.DiscoverSupport.texts;
import static com.zendavo.app.search.DiscoverSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.zendavo.app.R;
import com.zendavo.app.search.DiscoverSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** J10: the server's hot and new recommended users show, "follow all" and a tile's follow toggle reach the server. */
@RunWith(RobolectricTestRunner.class)
public class RecommendationActivityTest {

    @Test
    public void followingRecommendedUsersReachesTheServer() {
        StandInServer server = StandInServer.start();
        DiscoverSupport.signIn("10002");
        RecommendationActivity activity = Robolectric.buildActivity(RecommendationActivity.class).setup().get();
        GridView newUsers = activity.findViewById(R.id.gridview_recomendation);
        waitFor(() -> newUsers.getAdapter() != null && newUsers.getChildCount() == 1);
        assertTrue(texts(newUsers).contains("风一样的男子  "));
        ViewPager hot = activity.findViewById(R.id.viewpager_recomendation);
        assertEquals(1, hot.getAdapter().getCount());
        assertTrue(texts(hot).contains("张三  "));

        com.zendavo.app.Utils.MiscUtils.lastClickTime = 0;
        activity.findViewById(R.id.img_follow_all).performClick();
        waitFor(() -> following(server, "10003"));
        waitFor(() -> activity.findViewById(R.id.img_follow_all).isEnabled());

        // the new user's tile is now followed: tapping it (the follow-all tap cleared from the double-tap guard) unfollows on the server
        com.zendavo.app.Utils.MiscUtils.lastClickTime = 0;
        newUsers.getChildAt(0).findViewById(R.id.frameLay_avator).performClick();
        waitFor(() -> !following(server, "10003"));
    }

    /** A load the server refuses (an expired session) shows its message and closes the loading dialog. */
    @Test
    public void aFailedLoadClosesTheLoadingDialog() {
        StandInServer.start();
        DiscoverSupport.signIn("10002");
        com.zendavo.app.FLApplication.getInstance().getModelManager().getModel(com.zendavo.app.user.account.UserManager.class).getUser().sid = "expired";
        Robolectric.buildActivity(RecommendationActivity.class).setup();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertFalse(loading.isShowing());
    }

    private static boolean following(StandInServer server, String uid) {
        return server.store.first("follows", f -> "10002".equals(f.getString("uid")) && uid.equals(f.getString("followid"))) != null;
    }
}
