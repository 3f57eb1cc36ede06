/*
 * Runs VideoFragment for category "1" inside a bare FragmentActivity against StandInServer and
 * waits for its list to show a ListItemPlayer row with the first video's title. It then taps the
 * row's centre play button through the window's decor view and checks the row's controls and
 * player 0's state in HifPlayerManager. Finally it seeks that player and uses the row's
 * VideoControlBar to start playback again. The PageStatsHelper named "dynamic" is created before
 * the fragment, whose page params refer to it by that same manager name.
 */
package com.zendavo.app.main.dynamic.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zendavo.app.R;
import com.zendavo.app.main.dynamic.PageStatsHelper;
import com.zendavo.app.module.player.HifPlayerManager;
import com.zendavo.app.search.DiscoverSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** A category's videos as the full list player's rows, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @Test
    public void aCategoryShowsItsVideosAsPlayerRows() {
        StandInServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The helper is created under the same name that page.mManagerName carries, and before the
        // fragment is added and started.
        new PageStatsHelper("dynamic").create();
        PageStatsHelper.PageParams page = new PageStatsHelper.PageParams();
        page.mManagerName = "dynamic";
        VideoFragment fragment = VideoFragment.newInstance("1", page);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = activity.findViewById(R.id.listview_content);
        // The wait needs at least two children and a ListItemPlayer at index 1; child 0 is never
        // inspected.
        DiscoverSupport.waitFor(() -> list.getChildCount() > 1 && list.getChildAt(1) instanceof ListItemPlayer);
        assertTrue(DiscoverSupport.texts(list.getChildAt(1)).contains("舞蹈视频 1"));

        // a finger's tap on the row's centre 播放 plays the video in the row, and the centre then reads 暂停
        ListItemPlayer row = (ListItemPlayer) list.getChildAt(1);
        View play = row.findViewById(R.id.imv_video_play);
        // getLocationInWindow fills at with the button's window x and y, and adding half its width
        // and height gives its centre. For example, a 100 by 100 button at (200, 400) is tapped at
        // (250, 450).
        int[] at = new int[2];
        play.getLocationInWindow(at);
        View root = activity.getWindow().getDecorView();
        // Sending DOWN and then UP to the decor view routes the touch through the whole view
        // hierarchy, so it reaches the button only if no view above it takes the tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + play.getWidth() / 2f, at[1] + play.getHeight() / 2f, 0));
        }
        DiscoverSupport.waitFor(() -> !play.isShown() && row.findViewById(R.id.imv_video_stop).isShown());
        // Player 0 is the manager's first player, which the test expects the tapped row to use.
        assertEquals(3, HifPlayerManager.getInstance().getPlayer(0).getCurrentState());

        // once the video ends, the control bar's 播放/暂停 plays it again
        row.getPlayerview().getMediaPlayer().seekTo(59900);
        // The wait passes only after the seek to 59900 ms brings player 0 to state 0; only then is
        // the control bar clicked.
        DiscoverSupport.waitFor(() -> HifPlayerManager.getInstance().getPlayer(0).getCurrentState() == 0);
        ((VideoControlBar) row.findViewById(R.id.video_progress)).onClick(row);
        DiscoverSupport.waitFor(() -> HifPlayerManager.getInstance().getPlayer(0).getCurrentState() == 3);
    }
}
