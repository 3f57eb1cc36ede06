/*
 * Checks the conversation list and chat screens against RongIMClient. The first test signs in,
 * connects, and delivers a private text from 10002 before ConversationActivity is built. It then
 * opens the first row into MessageListActivity and leaves it, checking that the unread count drops
 * to zero. The second test creates MessageListActivity with no extras and expects it to be
 * finishing straight after onCreate.
 */
package com.zendavo.app.message;

import static com.zendavo.app.module.message.Screens.texts;
import static com.zendavo.app.search.DiscoverSupport.signIn;
import static com.zendavo.app.search.DiscoverSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import standin.StandInServer;

/** A conversation the IM holds shows in the conversation list; opening it shows its messages and leaving marks it read. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Test
    public void aHeldConversationShowsAndOpensToItsMessages() {
        StandInServer.start();
        signIn("10010");
        // The connect token embeds the signed-in uid, in the same form openMessageTab builds
        // elsewhere.
        RongIMClient.connect("im-10010-1", null);
        // Its own sender: the IM stand-in and its listeners (other tests' chat screens) live for the whole JVM.
        TextMessage letter = TextMessage.obtain("你好呀");
        letter.setUserInfo(new UserInfo("10002", "阳光小鱼", null));
        // The arguments are the conversation type, the target 10002, the receiver 10010 and the
        // message.
        RongIMClient.getInstance().receive(Conversation.ConversationType.PRIVATE, "10002", "10010", letter);

        ConversationActivity list = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        waitFor(() -> list.listView.getListView().getChildCount() > 0);
        // The loading view must be removed from the hierarchy, not just hidden, for findViewById
        // to return null.
        assertNull(list.findViewById(com.zendavo.app.R.id.loadingImage)); // the loading square has gone
        View row = list.listView.getListView().getChildAt(0);
        // Any text containing a colon is dropped before comparing. What is left is the sender's
        // name, the unread count 1 and the letter.
        assertEquals("[阳光小鱼, 1, 你好呀]", texts(row).stream().filter(t -> !t.contains(":")).toList().toString());

        ((ViewGroup) row).getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        ActivityController<MessageListActivity> chat = Robolectric.buildActivity(MessageListActivity.class, open).setup();
        waitFor(() -> chat.get().findViewById(com.zendavo.app.R.id.list_view) != null
                && texts(chat.get().findViewById(com.zendavo.app.R.id.list_view)).contains("你好呀"));
        // Only pause and stop run, not destroy, so the unread count must already be cleared by the
        // time the chat stops.
        chat.pause().stop();
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, "10002"));
    }

    @Test
    public void aChatOpenedWithoutItsConversationCloses() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class);
        // Only create() runs. The chat must already be finishing before start or resume, because
        // the intent has no conversation.
        MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class, open).create().get();
        assertTrue(chat.isFinishing());
    }
}
