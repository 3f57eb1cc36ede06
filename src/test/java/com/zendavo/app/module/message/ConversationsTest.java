/*
 * Exercises the private message screens against StandInServer and the in-process RongIMClient. A
 * letter from a stranger shows in the unfollowed list with its unread count, and opening it clears
 * that count. A reply of spaces is ignored, while a real reply reaches the server's letters table,
 * and a long press deletes the conversation from both the screen and the client. The other tests
 * open the main screen's message tab through openMessageTab, inject letters or notices with
 * receive, and wait for the list, the badge or the notices screen to change.
 */
package com.zendavo.app.module.message;

import static com.zendavo.app.search.DiscoverSupport.signIn;
import static com.zendavo.app.search.DiscoverSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarario.android.vl.VLListView;
import com.zendavo.app.R;
import com.zendavo.app.mainnew.MainActivity;
import com.zendavo.app.message.ConversationFragment;
import com.zendavo.app.module.message.bean.RongHeartMessage;
import com.zendavo.app.module.message.main.chatdetail.ChatDetailActivity;
import com.zendavo.app.module.message.main.officemessage.OfficeMessageDetailDetailActivity;
import com.zendavo.app.module.message.main.unfocusmessage.UnFocusMessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import standin.StandInServer;

/** J18: a stranger's letter in the conversation list with its unread count, the chat, a reply, and deleting the conversation. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    @Test
    public void aLetterShowsInTheListAndTheChatAndADeletedConversationGoes() {
        StandInServer server = StandInServer.start();
        signIn("10010");
        // The token has the form im-<uid>-1, which openMessageTab also builds from the uid.
        RongIMClient.connect("im-10010-1", null);
        TextMessage letter = TextMessage.obtain("你好呀");
        letter.setUserInfo(new UserInfo("10020", "追光者", null));
        // The letter is delivered from 10020 to 10010, the user signed in above; the UserInfo
        // attached to it supplies the name that the row shows.
        RongIMClient.getInstance().receive(Conversation.ConversationType.PRIVATE, "10020", "10010", letter);

        UnFocusMessageDetailActivity list = Robolectric.buildActivity(UnFocusMessageDetailActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.listview_unfocus);
        // An adapter of a ListView with headers or footers counts those views too, so the count
        // must exceed them before any real conversation row has loaded.
        waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // Newest first: the letter just received heads the list; other tests' conversations may follow (one IM stand-in per JVM).
        assertEquals("追光者|1|刚刚|你好呀", Screens.rows(rows).get(0));
        // the back button, its placeholder art with the unread count beside it, reads 返回
        waitFor(() -> Screens.texts(list.findViewById(R.id.title_bar)).toString().matches("\\[返回, \\d+, 未关注人]"));

        // Position getHeaderViewsCount() is the first data row, the 追光者 conversation asserted
        // above; getView builds a fresh view for the click.
        rows.performItemClick(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows), rows.getHeaderViewsCount(), 0);
        // Under Robolectric the click only records the intent, so the chat screen is built from
        // that intent by hand.
        Intent chatIntent = shadowOf(list).getNextStartedActivity();
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, chatIntent).setup().get();
        ListView chatRows = chat.findViewById(R.id.list_view);
        waitFor(() -> Screens.rows(chatRows).toString().contains("你好呀"));
        // Opening the chat must mark the conversation read, so its unread count of 1 falls to 0.
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, "10020"));

        ((EditText) chat.findViewById(R.id.input)).setText("  ");
        chat.findViewById(R.id.send).performClick();
        // The list still holds two rows after the send, so an input of only spaces must add no
        // message.
        assertEquals(2, Screens.rows(chatRows).size());
        ((EditText) chat.findViewById(R.id.input)).setText("你好，很高兴认识你");
        chat.findViewById(R.id.send).performClick();
        waitFor(() -> Screens.rows(chatRows).toString().contains("你好，很高兴认识你"));
        // The reply must also be stored on the server, in a letters row whose otheruid is 10020.
        waitFor(() -> server.store.first("letters", row -> "10020".equals(row.getString("otheruid"))
                && "你好，很高兴认识你".equals(row.getString("message"))) != null);

        // onItemLongClick is called directly with the first data row, so the delete menu opens
        // without a simulated long press.
        list.onItemLongClick(rows, rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows), rows.getHeaderViewsCount(), 0);
        ViewGroup dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The dialog's first child must be the 删除 entry, which is then clicked.
        assertEquals("删除", ((TextView) dialog.getChildAt(0)).getText().toString());
        dialog.getChildAt(0).performClick();
        waitFor(() -> Screens.rows(rows).stream().noneMatch(row -> row.startsWith("追光者|")));
        // The conversation must also be gone from the IM client's private conversations, not only
        // from the screen.
        assertTrue(RongIMClient.getInstance().getConversationList(Conversation.ConversationType.PRIVATE).stream()
                .noneMatch(conversation -> "10020".equals(conversation.getTargetId())));
    }

    /** The message tab: the notice rows by name, then the chats that came in (seeded in im_messages, delivered on connect) with their unread counts. */
    @Test
    public void theMessageTabShowsTheNoticeRowsByNameAndTheChats() {
        MainActivity main = openMessageTab("10010");
        // The list lives in the fragment found by ConversationFragment.TAG; VLListView wraps the
        // ListView that getListView returns.
        VLListView rows = main.getSupportFragmentManager().findFragmentByTag(ConversationFragment.TAG).getView().findViewById(R.id.list_view);
        ViewGroup list = rows.getListView();
        // Five children allow for the three notice rows plus at least two chats.
        waitFor(() -> list.getChildCount() >= 5);
        List<String> shown = new ArrayList<>();
        // Each row becomes its texts joined by |, so a chat reads as name|count|...|last message,
        // which the checks below split and match.
        for (int i = 0; i < list.getChildCount(); i++) shown.add(String.join("|", Screens.texts(list.getChildAt(i))));
        // The first field of each of the first three rows must give the three notice names in this
        // fixed order.
        assertEquals("[官方消息, 系统消息, 系统推送]", shown.subList(0, 3).stream().map(row -> row.split("\\|")[0]).collect(Collectors.toList()).toString());
        assertTrue(shown.toString(), shown.stream().anyMatch(row -> row.startsWith("风一样的男子|2|") && row.endsWith("|今晚一起连麦吧")));
    }

    /** A letter that comes while the message tab shows reaches its list and the tab's badge (新消息, 32769). */
    @Test
    public void aLetterComingWhileTheTabShowsReachesItsListAndBadge() {
        MainActivity main = openMessageTab("10002");
        View badge = main.findViewById(R.id.message_state);
        ViewGroup list = ((VLListView) main.getSupportFragmentManager().findFragmentByTag(ConversationFragment.TAG).getView().findViewById(R.id.list_view)).getListView();
        // The badge starts INVISIBLE, so the VISIBLE wait below can pass only because of the
        // letter that follows.
        assertEquals(View.INVISIBLE, badge.getVisibility());

        TextMessage letter = TextMessage.obtain("今晚几点开播？");
        letter.setUserInfo(new UserInfo("10023", "粉丝03", null));
        RongIMClient.getInstance().receive(Conversation.ConversationType.PRIVATE, "10023", "10002", letter);
        waitFor(() -> badge.getVisibility() == View.VISIBLE && Screens.texts(list).contains("今晚几点开播？"));
    }

    /** A notice of the system account (10001) is listed with the official one's, newest first, and opening them reads its row. */
    @Test
    public void aSystemNoticeIsListedWithTheOfficialOnesAndReadWhenOpened() {
        MainActivity main = openMessageTab("10010");
        ViewGroup list = ((VLListView) main.getSupportFragmentManager().findFragmentByTag(ConversationFragment.TAG).getView().findViewById(R.id.list_view)).getListView();
        receiveNotice("10001", "系统维护通知");
        // Child 1 is the 系统消息 row; while the notice is unread, the count 1 sits between the row's
        // name and its text.
        waitFor(() -> Screens.texts(list.getChildAt(1)).toString().equals("[系统消息, 1, 系统维护通知]"));

        list.getChildAt(1).performClick();
        // The click only records an intent, and the notices screen is built from it.
        OfficeMessageDetailDetailActivity notices = Robolectric.buildActivity(OfficeMessageDetailDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView rows = notices.findViewById(R.id.listview_office);
        // Two rows are expected: the new notice and a welcome notice already held for 10010,
        // newest first.
        waitFor(() -> Screens.rows(rows).size() == 2);
        assertTrue(Screens.rows(rows).toString(), Screens.rows(rows).get(0).endsWith("系统维护通知") && Screens.rows(rows).get(1).endsWith("欢迎来到要播，开播前请阅读直播规范"));
        // Once the notices screen has shown the notice as read, the count drops out of the row's
        // texts.
        waitFor(() -> Screens.texts(list.getChildAt(1)).toString().equals("[系统消息, 系统维护通知]"));
    }

    /** Notices of 10001 and 10000 that come while the notices screen shows are listed at its top, read, without a pull. */
    @Test
    public void noticesComingWhileTheNoticesScreenShowsAreListedAtItsTop() {
        MainActivity main = openMessageTab("10010");
        ViewGroup list = ((VLListView) main.getSupportFragmentManager().findFragmentByTag(ConversationFragment.TAG).getView().findViewById(R.id.list_view)).getListView();
        // The notices screen is built directly, without a tap on the list, and then waits for its
        // first load.
        ListView rows = Robolectric.buildActivity(OfficeMessageDetailDetailActivity.class).setup().get().findViewById(R.id.listview_office);
        waitFor(() -> Screens.rows(rows).size() >= 1);
        receiveNotice("10001", "系统维护通知：今晚零点升级");
        waitFor(() -> Screens.rows(rows).get(0).endsWith("系统维护通知：今晚零点升级"));
        receiveNotice("10000", "新版本上线");
        // Each new notice goes to the top, which pushes the earlier notice down to the second row.
        waitFor(() -> Screens.rows(rows).get(0).endsWith("新版本上线") && Screens.rows(rows).get(1).endsWith("系统维护通知：今晚零点升级"));
        waitFor(() -> Screens.texts(list.getChildAt(0)).toString().equals("[官方消息, 新版本上线]")
                && Screens.texts(list.getChildAt(1)).toString().equals("[系统消息, 系统维护通知：今晚零点升级]"));
    }

    /** A received heart is built, as the IM library builds a registered type, from the bytes that its encode wrote. */
    @Test
    public void aHeartIsBuiltBackFromItsBytes() throws Exception {
        byte[] bytes = new RongHeartMessage("10020").encode();
        // The constructor that takes a byte[] is found and called by reflection, the way the IM
        // library builds a registered type, so it must read back the sender that encode wrote.
        assertEquals("10020", RongHeartMessage.class.getConstructor(byte[].class).newInstance(bytes).getSenderId());
    }

    /** A notice (otype 0) from a system account to 10010. */
    private static void receiveNotice(String from, String text) {
        TextMessage notice = TextMessage.obtain(text);
        notice.setUserInfo(new UserInfo(from, "系统", null));
        notice.setExtra("{\"otype\":0}");
        // Every notice goes to 10010, so the tests that use this helper sign in as that user.
        RongIMClient.getInstance().receive(Conversation.ConversationType.PRIVATE, from, "10010", notice);
    }

    /** Signed in and connected to the IM as uid, the main screen on its message tab. */
    private static MainActivity openMessageTab(String uid) {
        StandInServer.start();
        signIn(uid);
        // The connection is made before MainActivity is built, so messages delivered on connect
        // are present when the tab first loads.
        RongIMClient.connect("im-" + uid + "-1", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 2 is taken as the message tab; executePendingTransactions attaches its
        // fragment at once, so callers can find it by tag.
        main.getMainTabBar().getTabView(2).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }
}
