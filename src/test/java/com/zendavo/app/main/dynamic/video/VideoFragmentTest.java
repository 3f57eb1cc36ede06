package com.zendavo.app.main.dynamic.video;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.zendavo.app.R;
import com.zendavo.app.main.dynamic.PageStatsHelper;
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
        new PageStatsHelper("dynamic").create();
        PageStatsHelper.PageParams page = new PageStatsHelper.PageParams();
        page.mManagerName = "dynamic";
        VideoFragment fragment = VideoFragment.newInstance("1", page);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = activity.findViewById(R.id.listview_content);
        DiscoverSupport.waitFor(() -> list.getChildCount() > 1 && list.getChildAt(1) instanceof ListItemPlayer);
        assertTrue(DiscoverSupport.texts(list.getChildAt(1)).contains("舞蹈视频 1"));
    }
}
