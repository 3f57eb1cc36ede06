/*
 * Covers another user's page, the fans list and the blacklist, signed in as 10010 against
 * StandInServer. OtherActivity is opened with a user id and a UserInfoBean holding only that id.
 * Its otherBean and follow buttons are driven directly, so the follow path always starts from not
 * following. AttentionListActivity is opened by type, 1 for fans and 2 for the blacklist, and its
 * users list is checked against the server's follows rows.
 */
package com.zendavo.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.brarario.android.vl.ShareListener;
import com.zendavo.app.FLApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** J23: another user's page and follow (a failed one tells once); another user's fans list shows the server's first page and the next page follows it; the blacklist shows, and its question's 取消 closes it. */
@RunWith(RobolectricTestRunner.class)
public class AttentionListTest {

    @Test
    public void anotherUsersPageShowsTheServersProfileAndFollows() {
        StandInServer server = StandInServer.start();
        UserSupport.signIn("10010");
        Intent intent = new Intent(FLApplication.getInstance(), OtherActivity.class).putExtra("userId", "10002")
                .putExtra("otherBean", new com.zendavo.app.live.bean.UserInfoBean(null, 0, null, 10002, null));
        OtherActivity screen = Robolectric.buildActivity(OtherActivity.class, intent).setup().get();
        UserSupport.waitFor(() -> UserSupport.withText(screen.getWindow().getDecorView(), "阳光小鱼") != null);
        // Deletes the follow row and marks the bean not followed, so the follow button shows and
        // the tap makes a new row whatever the seed held.
        server.store.delete("follows", r -> "10010".equals(r.getString("uid")) && "10002".equals(r.getString("followid")));
        screen.otherBean.setIsfollow(0);
        // Applies the cleared isfollow to which follow layout shows.
        screen.refreshFollowButtons();
        UserSupport.click(screen.followLayout);
        // The unfollow layout showing means the follow request has returned.
        UserSupport.waitFor(() -> screen.unfollowLayout.getVisibility() == android.view.View.VISIBLE);
        assertNotNull(server.store.first("follows", r -> "10010".equals(r.getString("uid")) && "10002".equals(r.getString("followid"))));
    }

    @Test
    public void aUsersFansShowAndPageAndTheBlacklistShows() {
        StandInServer server = StandInServer.start();
        UserSupport.signIn("10010");
        // Counts the fans of 10020 in the store; the list must reach this number.
        int fans = server.store.select("follows", r -> "10020".equals(r.getString("followid"))).size();
        Intent intent = new Intent(FLApplication.getInstance(), AttentionListActivity.class).putExtra("type", 1).putExtra("userId", 10020);
        AttentionListActivity screen = Robolectric.buildActivity(AttentionListActivity.class, intent).setup().get();
        // The first load holds at most ten: with 13 fans it waits for 10, and the next page then
        // brings the list to 13.
        UserSupport.waitFor(() -> screen.users.size() == Math.min(fans, 10));
        assertNotNull(UserSupport.withText(screen.getWindow().getDecorView(), screen.users.get(0).getNickname()));
        // tv_title is hidden in the fans list and shown in the blacklist.
        assertEquals(android.view.View.GONE, screen.findViewById(com.zendavo.app.R.id.tv_title).getVisibility());

        boolean[] done = {false};
        // false asks for the next page; the listener only records that the load ended.
        screen.loadFollowed(false, new ShareListener<Object>(null, 0) {
            @Override
            protected void onResult(boolean success) {
                done[0] = true;
            }
        });
        UserSupport.waitFor(() -> done[0]);
        assertEquals(fans, screen.users.size());

        Intent black = new Intent(FLApplication.getInstance(), AttentionListActivity.class).putExtra("type", 2).putExtra("userId", 10010);
        AttentionListActivity blacklist = Robolectric.buildActivity(AttentionListActivity.class, black).setup().get();
        UserSupport.waitFor(() -> UserSupport.withText(blacklist.getWindow().getDecorView(), "风一样的男子") != null);
        assertEquals(android.view.View.VISIBLE, blacklist.findViewById(com.zendavo.app.R.id.tv_title).getVisibility());
    }

    @Test
    public void theBlacklistQuestionsCancelClosesItAndSendsNothing() {
        StandInServer server = StandInServer.start();
        UserSupport.signIn("10010");
        Intent intent = new Intent(FLApplication.getInstance(), OtherActivity.class).putExtra("userId", "10002")
                .putExtra("otherBean", new com.zendavo.app.live.bean.UserInfoBean(null, 0, null, 10002, null));
        OtherActivity screen = Robolectric.buildActivity(OtherActivity.class, intent).setup().get();
        // The tap goes to the parent of the 更多 label.
        UserSupport.click((android.view.View) UserSupport.withText(screen.getWindow().getDecorView(), "更多").getParent());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // 取消 closes the dialog, and the store must then hold no defriends row for the pair.
        UserSupport.click(UserSupport.withText(dialog.getWindow().getDecorView(), "取消"));
        assertFalse(dialog.isShowing());
        assertNull(server.store.first("defriends", r -> "10010".equals(r.getString("uid")) && "10002".equals(r.getString("defriendid"))));
    }

    @Test
    public void aFailedFollowShowsItsMessageOnce() {
        StandInServer.start();
        UserSupport.signIn("10010");
        Intent intent = new Intent(FLApplication.getInstance(), OtherActivity.class).putExtra("userId", "99999")
                .putExtra("otherBean", new com.zendavo.app.live.bean.UserInfoBean(null, 0, null, 99999, null));
        OtherActivity screen = Robolectric.buildActivity(OtherActivity.class, intent).setup().get();
        // User 99999 is not on the server, so the page's own load shows one toast. The reset
        // clears it, so the count after the follow tap belongs to that tap alone.
        UserSupport.waitFor(() -> ShadowToast.shownToastCount() == 1); // the page's own load: 用户不存在
        ShadowToast.reset();
        UserSupport.click(screen.followLayout);
        UserSupport.waitFor(() -> "用户不存在".equals(UserSupport.latestToast()));
        // Exactly one toast, so the failed follow reports its message once.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
