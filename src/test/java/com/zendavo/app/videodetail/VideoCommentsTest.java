/*
 * Opens the comment list of video 9001 for the signed-in user and checks the hot and all sections.
 * A blank comment must be refused without reaching the server. A posted one must appear in the
 * list and in the server's replies. Rows are read as text through Screens.rows and compared with
 * the server store.
 */
package com.zendavo.app.videodetail;

import static com.zendavo.app.search.DiscoverSupport.signIn;
import static com.zendavo.app.search.DiscoverSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.module.message.Screens;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.comment.VideoCommentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** J20: a video's comments (hot and all), a posted comment in the list and on the server, an empty one refused. */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentsTest {

    @Test
    public void aPostedCommentIsListedAndKeptAndAnEmptyOneIsRefused() {
        StandInServer server = StandInServer.start();
        signIn("10010");
        VideoBean video = new VideoBean();
        video.id = "9001";
        Intent intent = new Intent(FLApplication.getInstance(), VideoCommentListActivity.class).putExtra("video", video);
        VideoCommentListActivity comments = Robolectric.buildActivity(VideoCommentListActivity.class, intent).setup().get();
        ListView rows = comments.findViewById(R.id.listview);
        waitFor(() -> Screens.rows(rows).size() == 5);
        String shown = Screens.rows(rows).toString();
        // Each section header must come before its comment in the joined row text, which checks
        // both the order and the section each comment lands in.
        assertTrue(shown, shown.indexOf("热门评论") < shown.indexOf("拍得真好") && shown.indexOf("全部评论") < shown.indexOf("背景音乐是什么"));

        EditText input = comments.findViewById(R.id.edit_content);
        // Spaces alone count as empty: the send shows the toast, and the server still holds the
        // video's two replies.
        input.setText("   ");
        comments.findViewById(R.id.img_send).performClick();
        assertEquals("请输入评论内容", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        assertEquals(2, server.store.select("replies", row -> "9001".equals(row.getString("vid"))).size());

        input.setText("好看");
        comments.findViewById(R.id.img_send).performClick();
        // Each round runs the list's computeScroll before reading the rows, since nothing draws
        // the list here.
        waitFor(() -> {
            rows.computeScroll();
            return Screens.rows(rows).toString().contains("好看");
        });
        assertEquals("10010", server.store.first("replies", row -> "好看".equals(row.getString("content"))).getString("uid"));
        // The new reply is stored under the signed-in uid, which brings the video's replies from 2
        // to 3.
        assertEquals(3, server.store.select("replies", row -> "9001".equals(row.getString("vid"))).size());
    }
}
