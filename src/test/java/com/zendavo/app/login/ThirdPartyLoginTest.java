/*
 * Checks the third-party sign-in path: a tap on LoginActivity's img_login_qq button must end in
 * MainActivity, with the StandInServer's user row for openid qq-openid-20002 as the app's current
 * user. It then delivers a message addressed to that uid, to show the IM client is bound to it.
 */
package com.zendavo.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.mainnew.MainActivity;
import com.zendavo.app.user.account.UserManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void aQqSignInThroughTheStandInReachesTheServersLogin() throws Exception {
        StandInServer server = StandInServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TelNumLoginActivityTest.click(login.findViewById(R.id.img_login_qq));

        Intent next = null;
        // Polls for up to 300 rounds, each advancing the main looper by 50 ms and sleeping 10 ms,
        // which is about 3 s of real time; if nothing is started, next stays null and the
        // assertion below throws.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            next = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The user row is looked up by the openid used on this path, so the uid compared below
        // comes from the server's data.
        JSONObject user = server.store.first("users", r -> "qq-openid-20002".equals(r.getString("openid")));
        assertNotNull(user);
        assertEquals(user.getString("uid"), FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        assertEquals(3, login.loginType);
        // the IM is connected as that user: a letter to them is theirs
        io.rong.imlib.RongIMClient im = io.rong.imlib.RongIMClient.getInstance();
        im.receive(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "10003", user.getString("uid"), io.rong.message.TextMessage.obtain("hi"));
        // The list is read right after the single receive, so index 0 is expected to be the
        // conversation with the sender.
        assertEquals("10003", im.getConversationList().get(0).getTargetId());
    }
}
