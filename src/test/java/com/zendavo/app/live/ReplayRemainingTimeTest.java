package com.zendavo.app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.user.account.UserManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.SignedForm;
import standin.StandInServer;

/** A replay's remaining time, a duration in seconds, reads HH:mm:ss, at the start and as the replay goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaNative.class)
public class ReplayRemainingTimeTest {

    @Test
    public void theRemainingTimeOfAReplayIsShownAsADuration() throws Exception {
        StandInServer.start();
        LiveHostTest.signIn("10010");
        Application app = RuntimeEnvironment.getApplication();
        // R6 ended with a recording of 1800000 ms
        LiveReStartActivity.start(app, new LiveReadyBean(null, "R6", null));
        // The activity is built from the intent LiveReStartActivity.start left on the application,
        // so room id R6 reaches it as it would in a real launch.
        LiveReStartActivity replay = Robolectric.buildActivity(LiveReStartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // held once it plays, so that only the bar's setting moves its time
        LiveHostTest.waitFor(() -> replay.liveBegun);
        replay.findViewById(R.id.iv_play).performClick();
        TextView time = replay.findViewById(R.id.tv_time);
        LiveHostTest.waitFor(() -> "00:30:00".equals(time.getText().toString()));

        ((SeekBar) replay.findViewById(R.id.sb_live)).setProgress(1200000);
        // Setting the bar to 1200000 of the 1800000 ms leaves 600000 ms, which is ten minutes, so
        // the label must read 00:10:00. Before that it showed the full 1800000 ms, thirty minutes.
        LiveHostTest.waitFor(() -> "00:10:00".equals(time.getText().toString()));
    }

    /** A replay's time runs while it plays and holds while it is paused. */
    @Test
    public void aReplaysTimeRunsWhileItPlaysAndHoldsWhilePaused() throws Exception {
        StandInServer.start();
        LiveHostTest.signIn("10010");
        Application app = RuntimeEnvironment.getApplication();
        LiveReStartActivity.start(app, new LiveReadyBean(null, "R6", null));
        LiveReStartActivity replay = Robolectric.buildActivity(LiveReStartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView time = replay.findViewById(R.id.tv_time);
        // Waits until playback has really advanced: the bar has moved past 0 and the label has
        // left the full length, so the value held below is taken mid-play.
        LiveHostTest.waitFor(() -> ((SeekBar) replay.findViewById(R.id.sb_live)).getProgress() > 0 && !"00:30:00".equals(time.getText().toString()));

        // Here the click pauses a running replay, which stops the shadow's once-a-second ticks.
        replay.findViewById(R.id.iv_play).performClick();
        String held = time.getText().toString();
        // Three seconds of main-looper time would cover about three ticks if the replay were still
        // playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // An unchanged label shows that no tick landed after the pause.
        assertEquals(held, time.getText().toString());
    }

    /** A replay asks for its viewers by its own room id; its count reads who watched it, the viewer among them. */
    @Test
    public void aReplayAsksForItsViewersByItsRoomId() throws Exception {
        StandInServer server = StandInServer.start();
        LiveHostTest.signIn("10010");
        Application app = RuntimeEnvironment.getApplication();
        LiveReStartActivity.start(app, new LiveReadyBean(null, "R6", null));
        LiveReStartActivity replay = Robolectric.buildActivity(LiveReStartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The viewer request is a signed form and must carry the viewer command together with this
        // replay's own id R6.
        LiveHostTest.waitFor(() -> SignedForm.received().stream().anyMatch(c -> c.contains("cmd=l_LiveSpectatorAvatar") && c.contains("live_id=R6")));
        // The expected count is every stored entry row for R6, read from the server's store rather
        // than written into the test.
        int watched = server.store.select("live_entries", r -> "R6".equals(r.getString("room_id"))).size();
        // A positive count keeps the label check below from passing on an empty room.
        assertTrue(watched > 0);
        // The label is the count, two spaces and the suffix, exactly as matched here.
        LiveHostTest.waitFor(() -> (watched + "  人看过").equals(((TextView) replay.findViewById(R.id.tv_live_person_count)).getText().toString()));
    }

    /** A first watch of a replay adds one to its count of viewers, a second watch by the same user none. */
    @Test
    public void aFirstWatchOfAReplayRaisesItsCount() throws Exception {
        // R8's audience_count before any watch, read straight from its home_lives row.
        int before = StandInServer.start().store.first("home_lives", r -> "R8".equals(r.getString("room_id"))).getIntValue("audience_count");
        LiveHostTest.signIn("10010");
        Application app = RuntimeEnvironment.getApplication();
        // Two watches by the same signed-in user 10010. Both must show before + 1, since the first
        // adds one and the second adds none.
        for (int watch = 0; watch < 2; watch++) {
            LiveReStartActivity.start(app, new LiveReadyBean(null, "R8", null));
            ActivityController<LiveReStartActivity> replay = Robolectric.buildActivity(LiveReStartActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            // closed once it plays, so that no start of its playback is left for the next test
            LiveHostTest.waitFor(() -> replay.get().liveBegun);
            assertEquals(before + 1, replay.get().liveInfo.getAudience_count());
            // Tearing the controller down through pause, stop and destroy ends this watch before
            // the next one launches.
            replay.pause().stop().destroy();
        }
    }

    /** A replay of another user that came without its anchor info ends on its stop screen. */
    @Test
    public void aReplayWithoutAnchorInfoShowsItsStopScreen() throws Exception {
        StandInServer.start();
        LiveHostTest.signIn("10010");
        Application app = RuntimeEnvironment.getApplication();
        LiveReStartActivity.start(app, new LiveReadyBean(null, "R6", null));
        LiveReStartActivity replay = Robolectric.buildActivity(LiveReStartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Waiting for liveBegun lets liveInfo load before its anchor info is removed.
        LiveHostTest.waitFor(() -> replay.liveBegun);
        // Without anchor info, the stop screen must fall back to the live info's own nickname.
        replay.liveInfo.setAnchor_info(null);

        // Runs the stop-screen task on this replay with true; the name is then read from stopView.
        new LiveRestartShowLookerTask(replay).execute(true);
        assertEquals(replay.liveInfo.getNickname(), ((TextView) replay.stopView.findViewById(R.id.tv_name)).getText().toString());
    }

    /** A live opened after a replay closed shows only its own viewers in its header. */
    @Test
    public void aLiveAfterAReplayShowsOnlyItsOwnViewers() throws Exception {
        StandInServer server = StandInServer.start();
        // This list is held across both rooms: the waits below read it again after the replay
        // closes and the live opens.
        List<UserInfoBean> viewers = LiveRoomManager.getInstance().getTopUsers();
        // User 10003 watches the replay first, so any viewer left over from the replay would be
        // 10003.
        LiveHostTest.signIn("10003");
        Application app = RuntimeEnvironment.getApplication();
        LiveReStartActivity.start(app, new LiveReadyBean(null, "R6", null));
        ActivityController<LiveReStartActivity> replay = Robolectric.buildActivity(LiveReStartActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        LiveHostTest.waitFor(() -> viewers.stream().anyMatch(u -> u.getUid() == 10003));
        replay.pause().stop().destroy();

        // another phone's user opens the live
        FLApplication.getInstance().getModelManager().getModel(UserManager.class).setUser(null);
        LiveHostTest.signIn("10010");
        LiveLookerActivity.start(app, new LiveReadyBean("rtmp://live.example/room/R7", "R7", null));
        LiveLookerActivity live = Robolectric.buildActivity(LiveLookerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView count = live.topPersonView.findViewById(R.id.tv_live_person_count);
        // The header reads the word, a space, the list's size and two spaces. The wait also needs
        // 10010 in the list, so the live's own viewers have arrived.
        LiveHostTest.waitFor(() -> viewers.stream().anyMatch(u -> u.getUid() == 10010) && ("观众 " + viewers.size() + "  ").equals(count.getText().toString()));
        // The size must equal R7's stored viewers alone; a leftover replay viewer not stored for
        // R7 would make it larger.
        assertEquals("观众 " + server.store.select("live_viewers", r -> "R7".equals(r.getString("room_id"))).size() + "  ", count.getText().toString());
    }
}
