package com.zendavo.app.module.profile;

import static com.zendavo.app.search.DiscoverSupport.signIn;
import static com.zendavo.app.search.DiscoverSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.module.message.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** J19: another user's profile from the server, follow and unfollow, and the paged fans and follows pages. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void aProfileFollowsUnfollowsAndListsFansAndFollowsByPage() {
        StandInServer server = StandInServer.start();
        signIn("10010");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.createIntent(FLApplication.getInstance(), "10020")).setup().get();
        TextView name = profile.findViewById(R.id.tv_name);
        TextView follow = profile.findViewById(R.id.tv_focus);
        waitFor(() -> "追光者".equals(name.getText().toString()));
        assertEquals("关注", follow.getText().toString());

        profile.findViewById(R.id.iv_follow).performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(following(server));
        profile.findViewById(R.id.iv_follow).performClick();
        waitFor(() -> "关注".equals(follow.getText().toString()));
        assertTrue(!following(server));

        profile.findViewById(R.id.ll_fans).performClick();
        Intent fansIntent = shadowOf(profile).getNextStartedActivity();
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, fansIntent).setup().get();
        ListView fanRows = fans.findViewById(R.id.list);
        waitFor(() -> Screens.rows(fanRows).size() == 10);
        assertTrue(Screens.rows(fanRows).get(0).startsWith("粉丝01"));
        fans.onFooterLoad();
        waitFor(() -> Screens.rows(fanRows).size() == 11);

        profile.findViewById(R.id.ll_focus).performClick();
        FollowsActivity follows = Robolectric.buildActivity(FollowsActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        ListView followRows = follows.findViewById(R.id.list);
        waitFor(() -> Screens.rows(followRows).size() == 2);
    }

    private static boolean following(StandInServer server) {
        return server.store.first("follows", row -> "10010".equals(row.getString("uid")) && "10020".equals(row.getString("followid"))) != null;
    }
}
