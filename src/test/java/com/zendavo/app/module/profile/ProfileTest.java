/*
 * Drives ProfileActivity and its lists for user 10010 against StandInServer. Follow state is
 * checked both on screen and in the server's follows store through following. The drag tests send
 * raw touch events to the window's decor view through drag and touch. Each event idles the main
 * looper, so whatever the event posts has run before the next assertion.
 */
package com.zendavo.app.module.profile;

import static com.zendavo.app.search.DiscoverSupport.signIn;
import static com.zendavo.app.search.DiscoverSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.module.message.Screens;
import com.zendavo.app.user.userauth.ActivityPhotoSourceChoose;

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
        // The server handle is kept so following can query its store.
        StandInServer server = StandInServer.start();
        signIn("10010");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.createIntent(FLApplication.getInstance(), "10020")).setup().get();
        TextView name = profile.findViewById(R.id.tv_name);
        TextView follow = profile.findViewById(R.id.tv_focus);
        // The profile loads asynchronously, so the test waits for the fetched name before reading
        // the follow label.
        waitFor(() -> "追光者".equals(name.getText().toString()));
        assertEquals("关注", follow.getText().toString());

        profile.findViewById(R.id.iv_follow).performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        // Each toggle is checked twice, once by the label and once by the store row for uid 10010
        // and followid 10020.
        assertTrue(following(server));
        profile.findViewById(R.id.iv_follow).performClick();
        waitFor(() -> "关注".equals(follow.getText().toString()));
        assertTrue(!following(server));

        profile.findViewById(R.id.ll_fans).performClick();
        Intent fansIntent = shadowOf(profile).getNextStartedActivity();
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, fansIntent).setup().get();
        ListView fanRows = fans.findViewById(R.id.list);
        // The first page holds 10 fans.
        waitFor(() -> Screens.rows(fanRows).size() == 10);
        assertTrue(Screens.rows(fanRows).get(0).startsWith("粉丝01"));
        // a fan row's button reads its state and changes with a tap
        View followFan = fanRows.getAdapter().getView(fanRows.getHeaderViewsCount(), null, fanRows).findViewById(R.id.follow_btn);
        assertEquals("关注", followFan.getContentDescription().toString());
        followFan.performClick();
        waitFor(() -> "已关注".equals(followFan.getContentDescription().toString()));
        // Loading the footer appends one more fan, so the count goes from 10 to 11.
        fans.onFooterLoad();
        waitFor(() -> Screens.rows(fanRows).size() == 11);

        profile.findViewById(R.id.ll_focus).performClick();
        FollowsActivity follows = Robolectric.buildActivity(FollowsActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        ListView followRows = follows.findViewById(R.id.list);
        waitFor(() -> Screens.rows(followRows).size() == 2);
    }

    /** J22: a drag up over one's own 资料 page scrolls the header away, the photo wall's add tile takes a finger's tap, and a drag down brings the header back. */
    @Test
    public void aDragOverOwnDataBringsUpThePhotoWallWhoseAddTileTakesATap() {
        StandInServer.start();
        signIn("10010");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.createIntent(FLApplication.getInstance(), "10010")).setup().visible().get();
        ((ViewPager) profile.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1, false);
        GridView grid = profile.findViewById(R.id.gridview_photos);
        // One child with a real height is the laid-out add tile.
        waitFor(() -> grid.getChildCount() == 1 && grid.getChildAt(0).getHeight() > 0);
        View root = profile.getWindow().getDecorView();
        // The finger moves up 300 px, from y 400 to 100, which must scroll the header away.
        drag(root, 400, 100);
        assertTrue(profile.findViewById(R.id.id_stick).getScrollY() > 0);

        int[] at = new int[2];
        // The tile's window position is read after the drag, so the tap lands where the tile now
        // is.
        grid.getChildAt(0).getLocationInWindow(at);
        // The tap is placed 10 px inside the tile's top-left corner.
        touch(root, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10);
        touch(root, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10);
        assertEquals(ActivityPhotoSourceChoose.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // with the header away and the page at its top, a drag down brings the header back
        drag(root, 100, 400);
        assertEquals(0, profile.findViewById(R.id.id_stick).getScrollY());
    }

    /** A drag part way up fades the title word with the bar. */
    @Test
    public void aPartWayDragFadesTheTitleWithTheBar() {
        StandInServer.start();
        signIn("10010");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.createIntent(FLApplication.getInstance(), "10020")).setup().visible().get();
        // A 60 px drag up, from 400 to 340, is meant to leave the bar part way faded.
        drag(profile.getWindow().getDecorView(), 400, 340);
        int bar = profile.titleBar.getBackground().getAlpha();
        assertTrue(bar > 0 && bar < 255);
        // The title's alpha must follow the bar's 0–255 background alpha scaled to 0–1, within
        // 0.01.
        assertEquals(bar / 255f, profile.titleText.getAlpha(), 0.01f);
    }

    /** A finger dragged over the window's middle from y1 to y2. */
    private static void drag(View root, int y1, int y2) {
        // Each drag is four events at x 160: down at y1, a move to the midpoint, a move to y2, and
        // up at y2. For example, 400 to 100 moves through 250.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, y1}, {MotionEvent.ACTION_MOVE, (y1 + y2) / 2}, {MotionEvent.ACTION_MOVE, y2}, {MotionEvent.ACTION_UP, y2}}) {
            touch(root, step[0], 160, step[1]);
        }
    }

    /** A finger on the window at x, y. */
    private static void touch(View root, int action, float x, float y) {
        // Down time and event time are the same instant, and the meta state is 0.
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Idling runs everything posted to the main looper before the next event is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean following(StandInServer server) {
        // Following holds when the follows store has a row from uid 10010 to followid 10020.
        return server.store.first("follows", row -> "10010".equals(row.getString("uid")) && "10020".equals(row.getString("followid"))) != null;
    }
}
