/*
 * Drives MainActivity with the StandInServer and a user of uid 10010. One test taps each of the
 * four tabs and, through the fragment manager, checks that only that tab's fragment is added and
 * shown while the others are absent or hidden; it then checks that a first back press keeps the
 * activity and a second finishes it. Another selects tab 3, recreates the activity and checks
 * which restored fragments are hidden. The last sets the cloud config's invite to status 1, waits
 * for PullNewActivity, and puts status 0 back afterwards.
 */
package com.zendavo.app.mainnew;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.FLApplication;
import com.zendavo.app.activitys.PullNewActivity;
import com.zendavo.app.dynamic.fragment.DynamicsFragment;
import com.zendavo.app.mainnew.home.HomeFragment;
import com.zendavo.app.message.ConversationFragment;
import com.zendavo.app.search.DiscoverSupport;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;
import com.zendavo.app.user.fragment.MyInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsFragmentAndBackTwiceExits() {
        StandInServer.start();
        UserBean user = new UserBean();
        user.uid = "10010";
        user.sid = "sid-10010";
        // Set directly on UserManager instead of through a login, so main starts with this user.
        FLApplication.getInstance().getModelManager().getModel(UserManager.class).setUser(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        String[] tags = {HomeFragment.TAG, DynamicsFragment.TAG, ConversationFragment.TAG, MyInfoFragment.TAG};
        for (int tab = 0; tab < 4; tab++) {
            main.getMainTabBar().getTabView(tab).performClick();
            // Tab clicks commit fragment transactions asynchronously; running them now lets the
            // checks below see the result.
            main.getSupportFragmentManager().executePendingTransactions();
            for (int other = 0; other < 4; other++) {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tags[other]);
                // The selected tab's fragment must be added and visible. The others may not exist
                // yet (null) or must be hidden: for example, after tab 1, HomeFragment is hidden
                // and the last two tags may still be null.
                assertTrue(other == tab ? fragment.isAdded() && !fragment.isHidden() : fragment == null || fragment.isHidden());
            }
            assertTrue(main.getCurrentTab() == tab);
        }

        // Two back presses with no time between them: the first must not finish the activity and
        // the second must.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRecreatedMainHidesTheTabThatWasShown() {
        StandInServer.start();
        UserBean user = new UserBean();
        user.uid = "10010";
        user.sid = "sid-10010";
        FLApplication.getInstance().getModelManager().getModel(UserManager.class).setUser(user);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Index 3 matches MyInfoFragment in the tags order used above.
        controller.get().selectTabItem(3);
        controller.get().getSupportFragmentManager().executePendingTransactions();

        // recreate destroys the activity and rebuilds it from saved state; MyInfoFragment must
        // then be hidden and HomeFragment shown.
        MainActivity main = controller.recreate().get();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MyInfoFragment.TAG).isHidden());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG).isHidden());
    }

    /** The invite's cloud status 1 opens PullNewActivity once main's start-up answers are in, whichever comes first. */
    @Test
    public void theInviteOfCloudStatusOneOpensAfterLogin() {
        StandInServer server = StandInServer.start();
        // The store row is changed in place, so the server answers with status 1 from now on; the
        // finally block puts 0 back so that the change does not outlast this test.
        JSONObject invite = server.store.first("cloud_config", r -> "open_activgity".equals(r.getString("key"))).getJSONObject("content");
        invite.put("status", 1);
        try {
            DiscoverSupport.signIn("10010");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Each poll consumes the next started intent, so any other starts that come before
            // PullNewActivity are skipped until it appears.
            DiscoverSupport.waitFor(() -> {
                Intent next = shadowOf(main).getNextStartedActivity();
                return next != null && PullNewActivity.class.getName().equals(next.getComponent().getClassName());
            });
        } finally {
            invite.put("status", 0);
        }
    }
}
