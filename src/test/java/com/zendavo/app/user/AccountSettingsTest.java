/*
 * Walks the phone binding and phone change flow, real-name verification and the settings screen.
 * Each test signs in through UserSupport and is checked against rows in StandInServer's store.
 * Codes are never read from the screens: codeFor waits until the server has stored a code for a
 * number and returns it, so each step asks for a code, then types it in. Rows changed here are put
 * back by removing the keys the tests added.
 */
package com.zendavo.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brarario.android.vl.PrefsProvider;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.user.accountsafe.BindPhoneActivity;
import com.zendavo.app.user.accountsafe.ChangePhoneNewNumberActivity;
import com.zendavo.app.user.accountsafe.ChangePhoneOldNumberActivity;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.userauth.AuthActivity;
import com.zendavo.app.user.userauth.UserAuthInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import standin.StandInServer;

/** J27 to J29: changing the phone with codes to the old and new number, real-name verification, settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * Created per test, since JUnit builds a new instance for each test method; the store is read
     * and edited directly.
     */
    private final StandInServer server = StandInServer.start();

    /**
     * Waits for an sms_codes row for the number, then returns the code of the first such row.
     */
    private String codeFor(String mobile) {
        UserSupport.waitFor(() -> server.store.first("sms_codes", r -> mobile.equals(r.getString("mobile"))) != null);
        return server.store.first("sms_codes", r -> mobile.equals(r.getString("mobile"))).getString("code");
    }

    @Test
    public void aPhoneIsBoundWithACodeThenChangedWithCodesToTheOldAndTheNewNumber() {
        // The user's row in the store; its mobile is checked after each step.
        JSONObject row = server.store.first("users", r -> "10003".equals(r.getString("uid")));
        UserManager users = UserSupport.signIn("10003");
        try {
            BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
            ((EditText) bind.findViewById(R.id.edit_phone)).setText("13800010003");
            UserSupport.click(bind.findViewById(R.id.btn_get_code));
            ((EditText) bind.findViewById(R.id.edit_code)).setText(codeFor("13800010003"));
            UserSupport.click(bind.findViewById(R.id.btn_next_step));
            // The bind screen finishes only after binding, so the row and the signed-in user are
            // checked once it has.
            UserSupport.waitFor(bind::isFinishing);
            assertEquals("13800010003", row.getString("mobile"));
            assertEquals("13800010003", users.getUser().mobile);

            ChangePhoneOldNumberActivity first = Robolectric.buildActivity(ChangePhoneOldNumberActivity.class).setup().get();
            ((EditText) first.findViewById(R.id.edit_phone)).setText("13800010003");
            UserSupport.click(first.findViewById(R.id.btn_get_code));
            ((EditText) first.findViewById(R.id.edit_code)).setText(codeFor("13800010003"));
            UserSupport.click(first.findViewById(R.id.btn_next_step));
            UserSupport.waitFor(first::isFinishing);
            // The old-number step starts the new-number step; that intent is used as is to build
            // the next screen.
            Intent next = shadowOf(first).getNextStartedActivity();
            assertEquals(ChangePhoneNewNumberActivity.class.getName(), next.getComponent().getClassName());

            ChangePhoneNewNumberActivity second = Robolectric.buildActivity(ChangePhoneNewNumberActivity.class, next).setup().get();
            ((EditText) second.findViewById(R.id.edit_phone)).setText("13900030003");
            UserSupport.click(second.findViewById(R.id.btn_get_code));
            ((EditText) second.findViewById(R.id.edit_code)).setText(codeFor("13900030003"));
            UserSupport.click(second.findViewById(R.id.btn_finish));
            // Polled, because the change reaches the row only after the request returns.
            UserSupport.waitFor(() -> "13900030003".equals(row.getString("mobile")));
        } finally {
            // Runs whether or not a step failed, so the row keeps no number for later tests.
            row.remove("mobile");
        }
    }

    @Test
    public void realNameVerificationChecksTheIdThenReachesTheServer() {
        JSONObject row = server.store.first("users", r -> "10002".equals(r.getString("uid")));
        UserSupport.signIn("10002");
        UserAuthInputActivity screen = Robolectric.buildActivity(UserAuthInputActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_name)).setText("李小鱼");
        ((EditText) screen.findViewById(R.id.edit_phone)).setText("13800010002");
        ((EditText) screen.findViewById(R.id.edit_id)).setText("110101199003070001");
        UserSupport.click(screen.findViewById(R.id.commit_btn));
        // Read right after the tap with no wait, so this ID is refused on the screen before any
        // request is sent.
        assertEquals("请输入正确身份证号码", UserSupport.latestToast());

        ((EditText) screen.findViewById(R.id.edit_id)).setText("11010519491231002X");
        UserSupport.click(screen.findViewById(R.id.commit_btn));
        // The valid ID reaches the server, which marks the row; the screen then starts
        // AuthActivity.
        UserSupport.waitFor(() -> row.getIntValue("is_realname") == 1);
        UserSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(AuthActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // the signed-in user is verified at once, so going live asks no more
        assertEquals(1, FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().is_realname);
        row.remove("is_realname");
    }

    @Test
    public void settingsSwitchNotificationsClearTheCacheAndLogOut() {
        UserManager users = UserSupport.signIn("10010");
        // The IM client is connected before the screen opens, so logout has an IM session to end.
        RongIMClient.connect("im-10010-1", null);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int before = PrefsProvider.getInt(screen, "message_state", 0);
        UserSupport.click(screen.findViewById(R.id.message_state));
        // The switch flips message_state between 0 and 1: from 0 a tap gives 1, and from 1 it
        // gives 0.
        assertEquals(1 - before, PrefsProvider.getInt(screen, "message_state", 0));
        UserSupport.click(screen.findViewById(R.id.setting_cache));
        // Clearing the cache shows 0M in cache_size.
        assertEquals("0M", ((TextView) screen.findViewById(R.id.cache_size)).getText().toString());

        UserSupport.click(screen.findViewById(R.id.out_login));
        // The login flag is cleared at once, but the user manager logs out later, hence the wait.
        assertFalse(PrefsProvider.getBoolean(FLApplication.getInstance(), ApiConfig.KEY_IS_LOGIN));
        UserSupport.waitFor(users::isLoggedOut);
        assertTrue(RongIMClient.getInstance().getConversationList().isEmpty());
        // The login screen is started from the application, so it is read from the application's
        // shadow and not the settings screen's.
        Intent next = shadowOf(FLApplication.getInstance()).getNextStartedActivity();
        assertEquals("com.zendavo.app.login.LoginActivity", next.getComponent().getClassName());
    }
}
