/*
 * Drives the host's side of a live show under Robolectric against a test server whose store the
 * tests read and change directly. goLive signs in as the seeded host, walks from the choose screen
 * to the host screen, starts the show, and waits until the server lists it and the push runs. Each
 * test then acts through views, the long link or another phone's signed HTTP calls, and polls the
 * store or the screen with waitFor. waitFor and signIn are also used by the other live tests, and
 * the server is started once before any test of the class runs.
 */
package com.zendavo.app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.music.MusicPlaylist;
import com.zendavo.app.live.music.MusicCache;
import com.zendavo.app.live.music.download.MusicDownloader;
import com.zendavo.app.live.music.musicbar.MusicIconPlayer;
import com.zendavo.app.live.music.musicbar.MusicPlayer;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.main.redpack.RedPackLayout;
import com.zendavo.app.security.ParamSigner;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaNative.class)
public class LiveHostTest {

    /**
     * Later calls to StandInServer.start() in the tests are used only to reach its store.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Polls done until it holds, failing with "timed out" once 20 seconds of real time pass. Each
     * round advances the main looper's clock by 500 ms so that posted and delayed work runs, then
     * sleeps 20 ms so background threads can progress. A condition that is already true returns at
     * once without idling, and a wait on a 5-second delay needs about ten rounds.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    /**
     * Makes the seeded user uid the app's signed-in user, copying sid and nickname from its store
     * row, so uid must have a row in the users table.
     */
    public static void signIn(String uid) {
        JSONObject row = StandInServer.start().store.first("users", r -> uid.equals(r.getString("uid")));
        UserBean user = new UserBean();
        user.uid = uid;
        user.sid = row.getString("sid");
        user.nickname = row.getString("nickname");
        FLApplication.getInstance().getModelManager().getModel(UserManager.class).setUser(user);
    }

    /** Another phone: the seeded user uid's app sends cmd for the room, signed with its own session. */
    private static void fromPhone(String uid, String cmd, String roomId) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("cmd", cmd);
        params.put("live_id", roomId);
        params.put("uid", uid);
        params.put("sid", StandInServer.start().store.first("users", r -> uid.equals(r.getString("uid"))).getString("sid"));
        StringBuilder form = new StringBuilder();
        // The signed map's entries become the form body: key=value pairs joined by &, with only
        // the values URL-encoded as UTF-8.
        for (Map.Entry<String, String> field : ParamSigner.signParams(params).entrySet()) {
            form.append(form.length() > 0 ? "&" : "").append(field.getKey()).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        // The form is posted to the secondary host, and the reply must hold "status":1 or the test
        // fails right here.
        HttpURLConnection http = (HttpURLConnection) new URL(ApiConfig.secondaryHost).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        assertTrue(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":1"));
    }

    /**
     * Depth-first search from view for the first TextView whose whole text equals text. It returns
     * null when nothing matches, so callers can use it as a wait condition.
     */
    private static View text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Signs in as the seeded host 10010 and starts a show titled title from the choose screen,
     * returning the host screen once the live runs. The host screen is built from the intent that
     * the create tap started, so it gets whatever the choose screen put in that intent.
     */
    private static LiveAuthorActivity goLive(Store store, String title) throws Exception {
        signIn("10010");
        LiveChooseActivity choose = Robolectric.setupActivity(LiveChooseActivity.class);
        choose.findViewById(R.id.iv_live_create).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        LiveAuthorActivity host = Robolectric.buildActivity(LiveAuthorActivity.class, next).setup().get();
        ((EditText) host.findViewById(R.id.et_live_name)).setText(title);
        host.findViewById(R.id.iv_star_live).performClick();
        // The show counts as listed once the server stores a home_lives row with this title.
        waitFor(() -> store.first("home_lives", r -> title.equals(r.getString("title"))) != null);
        // the push starts, the room is checked and the host goes live
        waitFor(host::isLiveRunning);
        return host;
    }

    /** A host screen opened straight, as the newbie guide opens it, keeps watchers out. */
    @Test
    public void aHostScreenOpenedStraightCountsAsOpen() {
        signIn("10010");
        // The host screen is built with no intent from the choose screen.
        Robolectric.buildActivity(LiveAuthorActivity.class).setup();
        assertTrue(LiveScreens.isLiveAuthorOpen());
    }

    @Test
    public void aHostPicksALiveEntersATitleStartsAndEndsWithTheServersSummary() throws Exception {
        Store store = StandInServer.start().store;
        LiveAuthorActivity host = goLive(store, "深夜电台");
        JSONObject live = store.first("home_lives", r -> "深夜电台".equals(r.getString("title")));
        assertEquals("10010", live.getString("uid"));

        // A gift send row for this room is stored before the viewers come, so it counts toward the
        // income the summary shows.
        store.insert("gift_sends", new JSONObject().fluentPut("liveid", live.get("room_id")).fluentPut("gid", "2"));
        // two viewers' phones enter the room and leave before the end, 10003 twice
        for (String uid : new String[]{"10003", "10002", "10003"}) {
            // Each enter is followed by the matching exit, so no viewer is in the room when the
            // show stops.
            fromPhone(uid, ApiConfig.intoRoomApi, live.getString("room_id"));
            fromPhone(uid, ApiConfig.exitRoomApi, live.getString("room_id"));
        }
        // Stopping makes the server mark the row status 2 and the host screen fill stopView; both
        // are waited for together with the income text.
        host.stopLive();
        waitFor(() -> live.getIntValue("status") == 2 && host.stopView != null
                && "3".equals(((TextView) host.stopView.findViewById(R.id.tv_income)).getText().toString()));
        // 观众 counts each viewer who came, once
        assertEquals("2", ((TextView) host.stopView.findViewById(R.id.tv_person_count)).getText().toString());
        // 保存回放 shows ticked, as the summary keeps the replay unless it is unticked
        assertTrue(((android.widget.CheckBox) host.stopView.findViewById(R.id.cb_start)).isChecked());
    }

    @Test
    public void aViewerEnteringAndLeavingShowsInTheHostsCountAndAvatars() throws Exception {
        LiveAuthorActivity host = goLive(StandInServer.start().store, "有人来");
        // The room id comes from the room manager that the host screen filled when it went live.
        String roomId = LiveRoomManager.getInstance().getLiveInfo().getRoom_id();
        TextView count = host.livingView.findViewById(R.id.tv_person_count);
        android.support.v7.widget.RecyclerView avatars = host.livingView.findViewById(R.id.rlv_live_person);
        // once the host has joined the room's chat, a viewer (10003) enters over the long link, then leaves
        waitFor(() -> host.livingView.findViewById(R.id.iv_chat).isEnabled());
        // Passing 2 as the third argument is the entry: the count must reach 观众 1 with one avatar,
        // and passing 3 below must bring both back to zero.
        standin.LinkServer.roomEntry(roomId, "10003", 2, "");
        // The count text and the avatar list's size must both match in the same poll, so if one
        // lags behind the other the wait goes on.
        waitFor(() -> "观众 1".equals(count.getText().toString().trim()) && avatars.getAdapter().getItemCount() == 1);
        standin.LinkServer.roomEntry(roomId, "10003", 3, "");
        waitFor(() -> "观众 0".equals(count.getText().toString().trim()) && avatars.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aGiftSentToTheHostShowsOnceInTheChat() throws Exception {
        LiveAuthorActivity host = goLive(StandInServer.start().store, "收礼");
        String roomId = LiveRoomManager.getInstance().getLiveInfo().getRoom_id();
        waitFor(() -> host.livingView.findViewById(R.id.iv_chat).isEnabled());
        // a viewer (10003) sends one 玫瑰: the room hears it over the long link from sender 10004
        JSONObject gift = new JSONObject(true).fluentPut("uid", 10003).fluentPut("nickname", "u10003")
                .fluentPut("giftid", "1").fluentPut("count", 1).fluentPut("p", 10);
        // new JSONObject(true) keeps keys in insertion order, so roomid comes first; the message
        // then travels as a string inside an outer JSON object.
        String message = new JSONObject(true).fluentPut("roomid", roomId)
                .fluentPut("live_giftary", java.util.Collections.singletonList(gift)).toJSONString();
        standin.LinkServer.push(roomId, "10004", new JSONObject().fluentPut("message", message).toJSONString());
        // A one-element array lets the lambda write the count that the assertion reads after the
        // wait.
        int[] lines = new int[1];
        waitFor(() -> {
            // The count starts again from zero on each poll, so lines[0] is the number of gift
            // lines in the latest snapshot, not a running total.
            lines[0] = 0;
            for (Object item : host.chatPresenter.getMessages()) {
                if (item instanceof com.zendavo.app.live.bean.LiveMessageGiftInfoBean.LiveGiftaryBean) lines[0]++;
            }
            return lines[0] > 0;
        });
        // Exactly one gift line must show, so a second copy of the same gift fails here.
        assertEquals(1, lines[0]);
    }

    @Test
    public void theMusicListShowsTheServersSongsAndADownloadedSongPlaysOnTheBar() throws Exception {
        LiveAuthorActivity host = goLive(StandInServer.start().store, "听歌");
        host.onMusicListClick();
        // Both song titles from the server must be on the list before any row is looked up.
        waitFor(() -> text(host.musicListLayout, "晴天") != null && text(host.musicListLayout, "后来") != null);
        // the quick rows lie side by side: the second, after the first, has a width to be tapped
        View later = text(host.musicListLayout, "后来");
        while (later.getTag() == null) later = (View) later.getParent();
        // The row, found by climbing from the title to the first tagged ancestor, must be laid out
        // with a width and must end inside the list's width.
        assertTrue(later.getWidth() > 0 && later.getRight() <= host.musicListLayout.getWidth());

        View song = text(host.musicListLayout, "晴天");
        while (song.getTag() == null) song = (View) song.getParent();
        // The first tap starts the download of song 801.
        song.performClick();
        // The path where the download should land is taken now, to compare with what the media
        // shadow reports as playing.
        String mp3 = MusicDownloader.getInstance().getMp3Path(801);
        // the song downloads into the cache; then a tap plays it (the download's own start of an
        // idle player races the cache's load from the database)
        waitFor(() -> MusicCache.getInstance().containsMusicId(801));
        song.performClick();
        // ShadowMediaNative records the path it is playing, which must be this mp3.
        waitFor(() -> mp3.equals(ShadowMediaNative.playing));
        // A non-empty file shows that the download wrote data, not just a name.
        assertTrue(new File(mp3).length() > 0);
        assertTrue(host.isMusicPlaying());
        assertEquals(801, MusicPlaylist.getInstance().getCurrentSong().mid);
        assertTrue(text(host.livingView, "晴天") != null);

        // 播/停 pauses the song and its icon shows paused; the next tap resumes it
        ImageView play = host.livingView.findViewById(R.id.image_play);
        // While the song plays, the button shows the pause drawable; the shadow reports which
        // resource the drawable was created from.
        waitFor(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.mipmap.music_player_pause);
        play.performClick();
        waitFor(() -> host.isMusicPaused()
                && shadowOf(play.getDrawable()).getCreatedFromResId() == R.mipmap.music_player_play);
        play.performClick();
        waitFor(() -> host.isMusicPlaying()
                && shadowOf(play.getDrawable()).getCreatedFromResId() == R.mipmap.music_player_pause);
        // the bar's pause() pauses it too (the play tap resumes it), and so does the icon's
        View bar = play;
        while (!(bar instanceof MusicPlayer)) bar = (View) bar.getParent();
        ((MusicPlayer) bar).pause();
        // Pausing through the bar's own method must reach the same paused state that the host
        // reports.
        waitFor(host::isMusicPaused);
        play.performClick();
        waitFor(host::isMusicPlaying);
        // The bar's parent is kept so that the icon player the switch adds can be found as its
        // last child.
        ViewGroup root = (ViewGroup) bar.getParent();
        // The switch swaps the bar for the icon player, whose pause must then pause the song as
        // well.
        bar.findViewById(R.id.image_switch).performClick();
        ((MusicIconPlayer) root.getChildAt(root.getChildCount() - 1)).pause();
        waitFor(host::isMusicPaused);
    }

    @Test
    public void theSongListsSearchListsTheSongsWhoseNameOrSingerHoldsTheWord() throws Exception {
        LiveAuthorActivity host = goLive(StandInServer.start().store, "搜歌");
        host.onMusicListClick();
        waitFor(() -> text(host.musicListLayout, "晴天") != null);
        host.musicListLayout.findViewById(R.id.btn_detail).performClick();
        // Idling the main looper lets the detail dialog show before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View list = ShadowDialog.getLatestDialog().findViewById(R.id.listview_music_net);
        EditText search = ShadowDialog.getLatestDialog().findViewById(R.id.edit_music_search);
        TextView none = ShadowDialog.getLatestDialog().findViewById(R.id.tv_search_no_result);
        // Before any search, the dialog lists both songs from the server.
        waitFor(() -> text(list, "晴天") != null && text(list, "后来") != null);
        search.setText("后来");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A name match: only 后来 is left.
        waitFor(() -> text(list, "后来") != null && text(list, "晴天") == null);
        search.setText("周杰伦");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A singer match: 周杰伦 brings back 晴天 but not 后来.
        waitFor(() -> text(list, "晴天") != null && text(list, "后来") == null);
        search.setText("没有这首");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No match shows the no-result text, and 晴天 is gone from the list.
        waitFor(() -> none.getVisibility() == View.VISIBLE && text(list, "晴天") == null);
    }

    @Test
    public void fifteenMinutesIntoTheLiveTheTimerClaimsTheDaysRedPack() throws Exception {
        Store store = StandInServer.start().store;
        JSONObject task = store.first("redpack_tasks", r -> "10010".equals(r.getString("uid")));
        // Setting task_2 back to 0 leaves the day's pack unclaimed, and the final wait needs it to
        // turn to 1.
        task.put("task_2", 0);
        // The store row and the app's saved session get the same token, so the claim is made as
        // 10010.
        store.first("users", r -> "10010".equals(r.getString("uid"))).put("token", "token-10010");
        UserSession.saveToken("token-10010");
        // Clearing the red pack state first means the wait below sees the state fetched for this
        // show.
        LiveRoomManager.getInstance().setRedPackState(null);
        goLive(store, "红包时刻");
        waitFor(() -> LiveRoomManager.getInstance().getRedPackState() != null);

        // a second at a time, frames at the clock's pace: the pack's endless pulse would keep a
        // self-advancing clock busy
        ShadowChoreographer.setPaused(true);
        // 900 one-second steps make fifteen minutes of main-looper time.
        for (int second = 0; second < 15 * 60; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        waitFor(() -> task.getIntValue("task_2") == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's content view must hold a RedPackLayout as its first child.
        assertTrue(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof RedPackLayout);
    }
}
