package com.zendavo.app.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.live.bean.LiveReadyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.SignedForm;
import standin.StandInServer;

/** Issue 23 (4): a replay's remaining time, a duration in seconds, reads HH:mm:ss, at the start and as the replay goes on. */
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
        LiveReStartActivity replay = Robolectric.buildActivity(LiveReStartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView time = replay.findViewById(R.id.tv_time);
        LiveHostTest.waitFor(() -> "00:30:00".equals(time.getText().toString()));

        ((SeekBar) replay.findViewById(R.id.sb_live)).setProgress(1200000);
        LiveHostTest.waitFor(() -> "00:10:00".equals(time.getText().toString()));
    }

    /** Issue 44 (4): a replay asks for its viewers by its own room id; issue 48 (1): its count reads who watched it, the viewer among them. */
    @Test
    public void aReplayAsksForItsViewersByItsRoomId() throws Exception {
        StandInServer server = StandInServer.start();
        LiveHostTest.signIn("10010");
        Application app = RuntimeEnvironment.getApplication();
        LiveReStartActivity.start(app, new LiveReadyBean(null, "R6", null));
        LiveReStartActivity replay = Robolectric.buildActivity(LiveReStartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        LiveHostTest.waitFor(() -> SignedForm.received().stream().anyMatch(c -> c.contains("cmd=l_LiveSpectatorAvatar") && c.contains("live_id=R6")));
        int watched = server.store.select("live_entries", r -> "R6".equals(r.getString("room_id"))).size();
        assertTrue(watched > 0);
        LiveHostTest.waitFor(() -> (watched + "  人看过").equals(((TextView) replay.findViewById(R.id.tv_live_person_count)).getText().toString()));
    }
}
