/*
 * Robolectric tests that drive SearchActivity against StandInServer. Each test signs a user in,
 * builds the activity, types into et_search and fires the search action. It then polls with
 * waitFor until the result views show the expected texts. In the result pager, tab 1 holds the
 * video rows and tab 3 the user rows. The finders mediaRow, row and userRow walk the shown view
 * tree for ListView children and return null until a list is bound, so they work as waitFor
 * conditions. Two tests check the server store afterwards: one for a written follow and one for a
 * raised view count.
 */
package com.zendavo.app.search;

import static com.zendavo.app.search.DiscoverSupport.texts;
import static com.zendavo.app.search.DiscoverSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.live.ShadowMediaNative;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;
import com.zendavo.app.view.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** J7: the search screen's recommendations, a keyword search (users and replays), a follow from a result, a video row opening its video, a reused user row and a watched replay's count, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aSearchShowsTheServersUsersAndReplaysAndAFollowFromAResultReachesIt() {
        StandInServer server = StandInServer.start();
        DiscoverSupport.signIn("10003");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        FlowLayout tags = activity.findViewById(R.id.flowLay_search);
        // Three tags in the flow layout mean the recommendations have been bound; only then is the
        // replay list read.
        waitFor(() -> tags.getChildCount() == 3);
        assertTrue(texts(activity.findViewById(R.id.linearLay_replays)).contains("阳光小鱼唱歌回放"));

        // an empty input is not searched: the recommendations stay and no result page opens
        EditText input = activity.findViewById(R.id.et_search);
        // With the field still empty, the action must add no fragment to result_layout_placeholder
        // and must leave scroll_recommend visible.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.result_layout_placeholder));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_recommend).getVisibility());

        input.setText("小鱼");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = activity.findViewById(R.id.result_layout_placeholder);
        // Both the replay title and the user name must appear, showing that one search fills users
        // and replays.
        waitFor(() -> texts(results).contains("阳光小鱼唱歌回放") && texts(results).contains("阳光小鱼"));
        // The recommendations are made INVISIBLE, not GONE, once results show.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.scroll_recommend).getVisibility());

        ViewPager pager = results.findViewById(R.id.viewpager_content);
        // The user tab's row exists only after its page is created and its list bound, hence the
        // wait.
        pager.setCurrentItem(3);
        waitFor(() -> userRow(pager) != null);
        userRow(pager).findViewById(R.id.img_follow).performClick();
        // The click is judged only by the server store, which must gain a follows record with uid
        // 10003 and followid 10002.
        waitFor(() -> server.store.first("follows", f -> "10003".equals(f.getString("uid")) && "10002".equals(f.getString("followid"))) != null);
    }

    @Test
    public void aVideoRowOfTheVideoTabOpensItsOwnVideo() {
        SearchActivity activity = searched("10003", "唱歌");
        ViewPager pager = activity.findViewById(R.id.viewpager_content);
        pager.setCurrentItem(1);
        waitFor(() -> mediaRow(pager) != null);
        mediaRow(pager).performClick();
        // The click starts the next activity directly; its intent must name video 503.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("503", next.getStringExtra(VideoBarrageActivity.EXTRA_VIDEO_ID));
    }

    @Test
    public void aUserWithoutASignatureShowsNoneWhereTheRowShowedOne() {
        SearchActivity activity = searched("10010", "追光者");
        ViewPager pager = activity.findViewById(R.id.viewpager_content);
        pager.setCurrentItem(3);
        // The first search's row reads the signature 拍下每一束光. The second search binds a user
        // without one, so tv_sign must be emptied rather than keep the old text.
        waitFor(() -> userRow(pager) != null && texts(userRow(pager)).contains("拍下每一束光"));
        EditText input = activity.findViewById(R.id.et_search);
        input.setText("粉丝03");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> userRow(pager) != null && texts(userRow(pager)).contains("粉丝03"));
        assertEquals("", ((TextView) userRow(pager).findViewById(R.id.tv_sign)).getText().toString());
    }

    @Test
    public void aWordAfterAOnePageWordLoadsItsNextPageOnADrag() {
        SearchActivity activity = searched("10010", "追光者");
        ViewPager pager = activity.findViewById(R.id.viewpager_content);
        // at once, so that no page turn is still settling to take the drag
        pager.setCurrentItem(3, false);
        waitFor(() -> userRow(pager) != null && texts(userRow(pager)).contains("追光者"));
        EditText input = activity.findViewById(R.id.et_search);
        input.setText("粉丝");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 粉丝11 is expected only on the next page, so it is absent until the drag has loaded more.
        waitFor(() -> userRow(pager) != null && texts(userRow(pager)).contains("粉丝01"));
        // a finger drags the list up until page 2 shows
        View root = activity.getWindow().getDecorView();
        // Each pass sends one gesture: a down at (160, 440), then moves 38 px higher every 16 ms,
        // then an up at (160, 60). That is 380 px in 160 ms. The pass repeats, with the looper
        // idled between passes, until the pager shows 粉丝11.
        waitFor(() -> {
            long now = SystemClock.uptimeMillis();
            for (int i = 0; i <= 10; i++) {
                // obtain takes the down time, event time, action, x, y and meta state; i 0 is the
                // down, i 10 the up, the rest moves.
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 160, 440 - 38 * i, 0));
            }
            return texts(pager).contains("粉丝11");
        });
    }

    /** A first watch of a searched replay raises the count that the same search then reads. */
    @Test
    @Config(shadows = ShadowMediaNative.class)
    public void aSearchedReplayWatchedOnceReadsOneMoreOnTheNextSearch() {
        SearchActivity activity = searched("10010", "唱歌");
        // before is the stored view_count of the media record with room_id r501.
        int before = StandInServer.start().store.first("media", m -> "r501".equals(m.getString("room_id"))).getIntValue("view_count");
        View results = activity.findViewById(R.id.result_layout_placeholder);
        // The row must first show the old count, e.g. 7 人看过 for a count of 7, so that 8 人看过 later
        // proves the rise.
        waitFor(() -> row(results, "阳光小鱼唱歌回放") != null && texts(results).contains(before + " 人看过"));
        row(results, "阳光小鱼唱歌回放").performClick();
        // The click only records an intent; the replay screen is built from it here, with
        // ShadowMediaNative from this test's Config.
        ActivityController<LiveReStartActivity> replay = Robolectric.buildActivity(LiveReStartActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // closed once it plays, so that no start of its playback is left for the next test
        waitFor(() -> ((SeekBar) replay.get().findViewById(R.id.sb_live)).getProgress() > 0);
        replay.pause().stop().destroy();
        ((EditText) activity.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(results).contains((before + 1) + " 人看过"));
    }

    /** The search screen of the signed-in UID with WORD searched, once its result pages show. */
    private static SearchActivity searched(String uid, String word) {
        StandInServer.start();
        DiscoverSupport.signIn(uid);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_search);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // viewpager_content exists only once the result fragment's view is attached, so callers
        // can pick a tab from here on.
        waitFor(() -> activity.findViewById(R.id.viewpager_content) != null);
        return activity;
    }

    /** The video tab's row of 唱歌小视频 (the only rows with a lookers line). */
    private static View mediaRow(View view) {
        // Hidden subtrees are skipped, so rows of pages not on screen are never returned.
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // texts(child).toString() joins the row's texts into one string, so 唱歌小视频 may
                // match part of any of them.
                if (child.findViewById(R.id.tv_lookers) != null && texts(child).toString().contains("唱歌小视频") && child.getParent() instanceof ListView) {
                    return child;
                }
                // The first match in depth-first child order wins.
                View found = mediaRow(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown row of a result list that reads title. */
    private static View row(View view, String title) {
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Unlike mediaRow, the title must equal one of the row's texts exactly.
                if (child.getParent() instanceof ListView && texts(child).contains(title)) {
                    return child;
                }
                View found = row(child, title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown row of the user tab (the only rows with a signature line). */
    private static View userRow(View view) {
        // findViewById returns the view itself when its own id matches, so a tv_sign view ends the
        // walk with no row.
        if (view.findViewById(R.id.tv_sign) == view) {
            return null;
        }
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // A user row is a ListView child holding both tv_sign and img_follow.
                if (child.findViewById(R.id.tv_sign) != null && child.findViewById(R.id.img_follow) != null && child.getParent() instanceof ListView) {
                    return child;
                }
                View found = userRow(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
