package com.zendavo.app.videodetail;

import static com.zendavo.app.search.DiscoverSupport.signIn;
import static com.zendavo.app.search.DiscoverSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.dynamic.categoryvideo.bean.CategoryVideoBean;
import com.zendavo.app.module.message.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.StandInServer;

/** J20: a video's detail shows the server's counts and its praise/forward/reply tabs; a praise reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    @Test
    public void theDetailShowsTheServersCountsAndTabsAndAPraiseReachesTheServer() {
        StandInServer server = StandInServer.start();
        signIn("10010");
        CategoryVideoBean video = new CategoryVideoBean();
        video.vid = "9001";
        video.uid = "10020";
        Intent intent = new Intent(FLApplication.getInstance(), VideoDetailActivity.class).putExtra("video", video);
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        VideoDetailHeaderView header = detail.headerView;
        ListView rows = detail.findViewById(R.id.listview);
        String replies = String.valueOf(server.store.select("replies", row -> "9001".equals(row.getString("vid"))).size());
        waitFor(() -> "2".equals(text(header, R.id.tv_praise)) && "1".equals(text(header, R.id.tv_share))
                && replies.equals(text(header, R.id.tv_comment)) && Screens.rows(rows).toString().contains("拍得真好"));

        // the praise and forward lists load alongside the replies and may come after them
        header.findViewById(R.id.layout_menu_praise).performClick();
        waitFor(() -> !Screens.rows(rows).isEmpty());
        assertEquals(Arrays.asList("粉丝02", "粉丝01"), Screens.rows(rows));
        header.findViewById(R.id.layout_menu_share).performClick();
        waitFor(() -> !Screens.rows(rows).isEmpty());
        assertEquals(Arrays.asList("粉丝03"), Screens.rows(rows));

        detail.findViewById(R.id.layout_bottom_praise).performClick();
        waitFor(() -> "3".equals(text(header, R.id.tv_praise)));
        assertNotNull(server.store.first("praises", row -> "10010".equals(row.getString("uid")) && "9001".equals(row.getString("vid"))));
        assertTrue(detail.video.isPraise());
    }

    private static String text(VideoDetailHeaderView header, int id) {
        return ((TextView) header.findViewById(id)).getText().toString();
    }
}
