/*
 * Signs in as uid 10010 against the StandInServer, adds FocusFragment and waits until its adapter
 * holds exactly three items: a live, the recommend block and a video. It then builds the video's
 * row straight from the adapter, checks the viewer count and taps the cover, which must start
 * VideoBarrageActivity as recorded on the application.
 */
package com.zendavo.app.main.home.focus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.main.home.hot.FeedItemView;
import com.zendavo.app.search.DiscoverSupport;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The followed feed lists the stand-in's lives and videos (a video with its views) with one block of recommended users; other dtypes are left out. */
@RunWith(RobolectricTestRunner.class)
public class FocusFragmentTest {

    @Test
    public void theFocusListShowsLivesVideosAndTheRecommendBlock() {
        StandInServer.start();
        // Signs in before the fragment is added, so its first request goes out as that user.
        DiscoverSupport.signIn("10010");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FocusFragment fragment = FocusFragment.newInstance(null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Exactly three items are expected, so any other dtype the server sends must not add a
        // row.
        DiscoverSupport.waitFor(() -> fragment.adapter.getCount() == 3);

        assertEquals("R1", fragment.adapter.getFocusItem(0).briefLiveBean.room_id);
        assertEquals("风一样的男子", fragment.adapter.getFocusItem(1).mRecommendUserList.get(0).userinfo.nickname);
        assertEquals(FocusAdapter.TYPE_RECOMMEND, fragment.adapter.getItemViewType(1));

        // a tap on the video's cover (status 8) opens the video player
        ListView list = activity.findViewById(R.id.listview_home_latest);
        // getView is called directly with no convertView, so this row does not depend on the list
        // having been laid out.
        FeedItemView video = (FeedItemView) fragment.adapter.getView(2, null, list);
        assertEquals("100", ((android.widget.TextView) video.findViewById(R.id.tv_lookers_num)).getText().toString());
        video.coverImage.performClick();
        // Read from the application's shadow, because the start is checked there rather than on
        // the activity.
        Intent started = shadowOf(FLApplication.getInstance()).getNextStartedActivity();
        assertEquals(VideoBarrageActivity.class.getName(), started.getComponent().getClassName());
    }
}
