/*
 * Runs the app's request paths against a StandInServer started for each test and checks what
 * arrives at the caller or the session. The paths are UserManager.fetchUserInfoById,
 * FollowManager.fetchFollowList and a bare StringRequest queued through RequestHelper. Answers
 * arrive asynchronously, so every test blocks in waitFor until its condition holds. The
 * banned-status tests first sign a user in the way the login does: setUser, then the KEY_IS_LOGIN
 * flag. They then wait for UserManager to report that the session has ended.
 */
package com.zendavo.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brarario.android.vl.PrefsProvider;
import com.brarario.android.vl.ShareListener;
import com.zendavo.app.FLApplication;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;
import com.zendavo.basemodule.network.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The app's request layer (UserManager over ApiClient, FollowManager over StringRequest) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserRequestsTest {

    /**
     * Started in setUp; its store holds the rows the server answers from, and the tests read it to
     * work out expected values.
     */
    private StandInServer server;
    /**
     * The UserManager handed out by FLApplication's model manager; the banned tests set the
     * signed-in user on it and poll isLoggedOut.
     */
    private UserManager users;

    /** Keeps the outcome of one request as the caller sees it. */
    static class Result<T> extends ShareListener<T> {
        /**
         * Null until onResult runs, which is what waitFor polls for; then true for the success
         * path and false for the failure path.
         */
        Boolean success;

        Result() {
            super(null, 0);
        }

        /**
         * Records only the outcome; data, error code and message are read through ShareListener's
         * getters afterwards.
         */
        @Override
        protected void onResult(boolean ok) {
            success = ok;
        }
    }

    @Before
    public void setUp() {
        server = StandInServer.start();
        users = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
    }

    @Test
    public void aUsersProfileComesFromTheServerToTheCaller() {
        Result<UserInfoBean> result = new Result<>();
        users.fetchUserInfoById("10002", result);
        // Blocks until the listener has been called either way; a request that never answers fails
        // the test after 15 s.
        waitFor(() -> result.success != null);

        assertTrue(result.success);
        assertEquals("阳光小鱼", result.getData().getNickname());
        // its fans are the rows of "follows" naming it (other tests may follow it too)
        int fans = server.store.select("follows", row -> "10002".equals(row.getString("followid"))).size();
        assertEquals(fans, result.getData().getFanscount());
        // The profile request went out as a POST to the API host's root path, as the server logged
        // it.
        assertTrue(server.log().contains("POST www.app.example/"));
    }

    @Test
    public void anErrorStatusReachesTheCallersFailurePath() {
        Result<UserInfoBean> result = new Result<>();
        users.fetchUserInfoById("99999", result);
        waitFor(() -> result.success != null);

        assertFalse(result.success);
        // Status 3 and the description the server sent reach the listener as its error code and
        // message.
        assertEquals(3, result.getErrorCode());
        assertEquals("用户不存在", result.getMessage());
    }

    @Test
    public void aBannedStatusEndsTheSessionAndOpensTheLogin() {
        // signed in as the app's login does it: the user with its session id, then the login flag
        UserBean banned = new UserBean();
        banned.uid = "10004";
        banned.sid = "sid-10004";
        users.setUser(banned);
        PrefsProvider.putBoolean(FLApplication.getInstance(), ApiConfig.KEY_IS_LOGIN, true);

        // The test calls nothing after this request; the server's answer for user 10004 alone has
        // to end the session.
        FollowManager.getInstance().fetchFollowList();
        // the user itself is dropped last, a moment after closing screens are done with it
        waitFor(() -> users.isLoggedOut());
        // Logging out also cleared the login flag that was set above.
        assertFalse(PrefsProvider.getBoolean(FLApplication.getInstance(), ApiConfig.KEY_IS_LOGIN));
        // Robolectric records the activities the application started; the next one must be the
        // login screen.
        Intent next = shadowOf(FLApplication.getInstance()).getNextStartedActivity();
        assertEquals("com.zendavo.app.login.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void aBannedStatusWithoutDataAlsoEndsTheSession() {
        // A route of its own, so the answer holds only status 8 and a description with no data
        // field; ending the session must not depend on data.
        server.route("/banned-without-data", request -> "{\"status\":8,\"description\":\"账号已被封禁\"}");
        UserBean banned = new UserBean();
        banned.uid = "10004";
        banned.sid = "sid-10004";
        users.setUser(banned);
        PrefsProvider.putBoolean(FLApplication.getInstance(), ApiConfig.KEY_IS_LOGIN, true);

        // A bare request whose handler ignores both outcomes, so the logout has to happen inside
        // the request layer and not in a caller's handler.
        StringRequest request = new StringRequest(1, false, new HashMap<String, String>(), new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(ApiException exception, int status, String msg, String response) {
            }
        });
        // secondaryHost plus the path of the route registered above.
        request.setUrl(ApiConfig.secondaryHost + "banned-without-data");
        RequestHelper.newCall(request);
        waitFor(() -> users.isLoggedOut());
        assertFalse(PrefsProvider.getBoolean(FLApplication.getInstance(), ApiConfig.KEY_IS_LOGIN));
    }

    /**
     * Each round runs 50 ms of Robolectric main-looper time, so posted callbacks run, then sleeps
     * 10 ms of real time so background threads can progress; the 15 s limit is wall-clock time.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
