/*
 * Checks MessageDetailActivity for user 10010 against StandInServer and RongIMClient. A letter
 * from 10022 is delivered first, then the chat opens for 10022 and two texts are sent. Because
 * each wait compares the whole list of texts, a duplicated or missing row fails the test. A second
 * screen opened from the same intent must rebuild the same three rows from history. On both
 * screens only the first row sits on the left.
 */
package com.zendavo.app.message;

import static org.junit.Assert.assertEquals;
import static com.zendavo.app.search.DiscoverSupport.signIn;
import static com.zendavo.app.search.DiscoverSupport.texts;
import static com.zendavo.app.search.DiscoverSupport.waitFor;

import android.content.Intent;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import com.zendavo.app.R;
import com.zendavo.app.live.bean.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import standin.StandInServer;

/** The chat with a seeded user opens with the user's letter; each sent text then shows once, as the server answered it, on the sender's side. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    @Test
    public void sendingShowsTheChatRows() throws InterruptedException {
        StandInServer.start();
        signIn("10010");
        RongIMClient.connect("im-10010-1", null);
        TextMessage letter = TextMessage.obtain("在吗");
        letter.setUserInfo(new UserInfo("10022", "粉丝02", null));
        RongIMClient.getInstance().receive(Conversation.ConversationType.PRIVATE, "10022", "10010", letter);

        // The bean's numeric uid 10022 matches the letter's sender, and that match is what ties
        // the screen to the conversation just received.
        UserInfoBean user = new UserInfoBean("http://images.example/avatar/10022.png", 0, "粉丝02", 10022, null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("user", user);
        MessageDetailActivity chat = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        // The wait compares the whole list, so the received letter must appear exactly once.
        waitFor(() -> texts(chat.listView).equals(List.of("在吗")));
        ((EditText) chat.findViewById(R.id.input)).setText("晚上好");
        chat.findViewById(R.id.send).performClick();
        waitFor(() -> texts(chat.listView).equals(List.of("在吗", "晚上好")));
        Thread.sleep(300); // a second tap within 300 ms is dropped as a double tap
        ((EditText) chat.findViewById(R.id.input)).setText("明天见");
        chat.findViewById(R.id.send).performClick();
        waitFor(() -> texts(chat.listView).equals(List.of("在吗", "晚上好", "明天见")));
        // the other's line sits on the left, one's own on the right, as sent and from the history
        MessageDetailActivity again = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        waitFor(() -> texts(again.listView).equals(List.of("在吗", "晚上好", "明天见")));
        for (MessageDetailActivity screen : List.of(chat, again)) {
            // The loop reads the first three child views, so all three rows must be laid out as
            // children at once.
            for (int i = 0; i < 3; i++) {
                TextView row = screen.listView.getListView().getChildAt(i).findViewById(R.id.content);
                // The horizontal mask drops vertical gravity bits, leaving only left or right. Row
                // 0 is the received letter and rows 1 and 2 are the sent texts.
                assertEquals(i == 0 ? Gravity.LEFT : Gravity.RIGHT, row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            }
        }
    }
}
