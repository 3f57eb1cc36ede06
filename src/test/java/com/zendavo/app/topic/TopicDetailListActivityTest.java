/*
 * Opens the detail screen for topic 31 and reads its header and ViewPager pages through
 * DiscoverSupport.texts. Every read waits, since the data comes from StandInServer asynchronously.
 * One test checks the order of the hot and new tabs and that tapping the live work passes its
 * stream to the room. The other removes the topic's end time just for the load and checks the go
 * button.
 */
package com.zendavo.app.topic;

import static com.zendavo.app.search.DiscoverSupport.texts;
import static com.zendavo.app.search.DiscoverSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zendavo.app.R;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.main.home.topic.TopicItem;
import com.zendavo.app.search.DiscoverSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

/** J8: a topic opened by its id loads its details and shows the server's works under the hot and new tabs; a live work opens its room. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailListActivityTest {

    @Test
    public void aTopicShowsItsDetailsAndItsHotAndNewTabs() throws InterruptedException {
        StandInServer.start();
        DiscoverSupport.signIn("10010");
        TopicItem topic = new TopicItem();
        topic.tid = 31;
        topic.title = "夏日歌会";
        // Only tid and title are set on the TopicItem; everything in the header comes from the
        // server.
        TopicDetailListActivity activity = Robolectric.buildActivity(TopicDetailListActivity.class,
                TopicDetailListActivity.createIntent(RuntimeEnvironment.getApplication(), topic)).setup().get();

        // The header text comes from the server's topic row, so seeing it means the detail load
        // has finished.
        waitFor(() -> texts(activity.findViewById(R.id.rl_head)).contains("唱出你的夏天"));
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals("热门", tabs.getTabAt(0).getText());
        assertEquals("最新", tabs.getTabAt(1).getText());

        ViewPager pager = activity.findViewById(R.id.viewpager_content);
        View hot = pager.getChildAt(0);
        // hot: most watched first, with the "#topic#" prefix taken off the titles
        waitFor(() -> texts(hot).contains("深夜清唱"));
        List<String> hotTexts = texts(hot);
        // indexOf places 深夜清唱 before 海边唱一首 in the hot list; in the new list 夏夜直播 must come before
        // 海边唱一首.
        assertTrue(hotTexts.indexOf("深夜清唱") < hotTexts.indexOf("海边唱一首"));

        pager.setCurrentItem(1);
        // The second page may not be a child yet, so the wait checks the child count before
        // reading that page.
        waitFor(() -> pager.getChildCount() == 2 && texts(pager.getChildAt(1)).contains("夏夜直播"));
        List<String> newTexts = texts(pager.getChildAt(1));
        assertTrue(newTexts.indexOf("夏夜直播") < newTexts.indexOf("海边唱一首"));

        // the live work, newest, opens its room with the stream the server gave as its playUrl
        // MiscUtils.isFastClick drops a tap within 300 ms of the last one, which another test may have made
        Thread.sleep(310);
        pager.getChildAt(1).findViewById(R.id.img_cover).performClick();
        // The room screen receives the live data as the serializable room_message extra.
        LiveReadyBean room = (LiveReadyBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("room_message");
        assertEquals("rtmp://live.example/room/R1", room.getRtmp_url());
    }

    /** A started topic with no end time stays open, so its go button shows. */
    @Test
    public void aStartedTopicWithNoEndTimeShowsItsGoButton() {
        StandInServer server = StandInServer.start();
        DiscoverSupport.signIn("10010");
        // remove returns the old etime, which is kept so the row can be restored.
        Object end = server.store.first("topics", t -> t.getIntValue("tid") == 31).remove("etime");
        TopicItem topic = new TopicItem();
        topic.tid = 31;
        topic.title = "夏日歌会";
        TopicDetailListActivity activity = Robolectric.buildActivity(TopicDetailListActivity.class,
                TopicDetailListActivity.createIntent(RuntimeEnvironment.getApplication(), topic)).setup().get();

        waitFor(() -> texts(activity.findViewById(R.id.rl_head)).contains("唱出你的夏天"));
        // Put back once the header shows, because by then the screen has read the row without it;
        // the store is shared with later tests.
        server.store.first("topics", t -> t.getIntValue("tid") == 31).put("etime", end);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_goto).getVisibility());
    }
}
