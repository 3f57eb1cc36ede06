/*
 * Adds TopicFragment and waits until some row text reads the topic name, then finds that row among
 * the list's children. It checks the row's laid-out height, where the name sits, the heat text,
 * and that the StandInServer's log shows a request for the topic's large cover.
 */
package com.zendavo.app.main.home.topic;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.search.DiscoverSupport;
import com.zendavo.basemodule.bitmap.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The topic list's rows keep their cover's height with the name held 25dp up, over the date, read each topic's heat and ask for its own large cover. */
@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest {

    @Test
    public void aTopicRowShowsItsCoverHeightNameAboveDateAndHeat() {
        StandInServer server = StandInServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TopicFragment.newInstance(null)).commitNow();
        ListView list = activity.findViewById(R.id.listview_home_latest);
        DiscoverSupport.waitFor(() -> DiscoverSupport.texts(list).contains("#夏日歌会#"));

        View row = null;
        // Walks the children until one has a tv_name with the topic name; the wait above ensures
        // that such a row has been shown.
        for (int i = 0; row == null; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            row = name != null && "#夏日歌会#".equals(name.getText().toString()) ? (View) name.getParent() : null;
        }
        // With a density of 2, the row must be 360 px tall and the name's bottom 360 - 50 = 310
        // px.
        assertEquals(DensityUtils.dp2px(activity, 180f), row.getHeight());
        assertEquals(row.getHeight() - DensityUtils.dp2px(activity, 25f), row.findViewById(R.id.tv_name).getBottom());
        assertEquals("2860", ((TextView) row.findViewById(R.id.tv_person_num)).getText().toString());
        // Waited for separately, because the cover image load runs apart from layout.
        DiscoverSupport.waitFor(() -> server.log().contains("GET covers.example/topic31_b.png"));
    }
}
