/*
 * Runs the room link against the StandInServer and its LinkServer. A user is added on the server
 * and set in UserManager, and a first joinRoom is made before any link exists. The test expects
 * that join to fail at once while the link connects and logs in. Once the link is ready it should
 * rejoin the room, and a message pushed to that room should reach the listener.
 */
package com.zendavo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.brarario.android.vl.ShareListener;
import com.zendavo.app.link.LinkModel;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import proto.LinkMessages;
import standin.LinkServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RoomLinkManagerTest {

    @BeforeClass
    public static void startServer() {
        // before the app: the link takes the server's key when it is created
        StandInServer.start();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The limit is 20 s of wall time. Each pass runs all due main looper tasks, then sleeps 20
        // ms so network threads can post.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void joiningARoomConnectsTheLinkLogsInAndReceivesTheRoomsPushes() throws Exception {
        // The server row and the UserBean carry the same uid and sid, which the link's login is
        // expected to present.
        StandInServer.start().store.insert("users", new JSONObject().fluentPut("uid", "4201").fluentPut("sid", "s-4201"));
        UserBean user = new UserBean();
        user.uid = "4201";
        user.sid = "s-4201";
        FLApplication.getInstance().getModelManager().getModel(UserManager.class).setUser(user);
        RoomLinkManager link = FLApplication.getInstance().getModelManager().getModel(RoomLinkManager.class);
        // the app's start ends in a posted step where the room's presenter takes the link's one
        // listener; let it run first, so the listener set here is the one the link keeps
        shadowOf(Looper.getMainLooper()).idle();
        // Copy-on-write lists are used because the callbacks that fill them may run on a thread
        // other than the asserting one.
        List<Object> messages = new CopyOnWriteArrayList<>();
        link.setMessageListener(messages::add);
        List<String> firstTry = new CopyOnWriteArrayList<>();

        // no link yet: the join fails at once and the app asks the gate where the link is
        link.joinRoom("room-7", new ShareListener<LinkMessages.JoinRoomResponse>(null, 0) {
            @Override
            protected void onResult(boolean success) {
                firstTry.add(success + " " + getMessage());
            }
        });
        waitFor(() -> link.getState() == LinkModel.STATE_READY);
        // The first join's result is already recorded by the time the link is ready.
        assertEquals("[false 加入房间失败]", firstTry.toString());
        // logged in, it joins the room again; then the room's messages reach the listener
        waitFor(() -> LinkServer.push("room-7", "99", "hello") == 1);
        waitFor(() -> !messages.isEmpty());
        LinkMessages.ChatMessage message = (LinkMessages.ChatMessage) messages.get(0);
        assertEquals("room-7", message.getTargetId());
        assertEquals("99", message.getSenderUserId());
        assertEquals("hello", message.getContent());
    }
}
