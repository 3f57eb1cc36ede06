/*
 * Drives the phone-number login screen end to end against a StandInServer started before each
 * test. requestCode builds the screen, types a number and taps the code button; login then waits
 * until the server's sms_codes table holds a code for that number, types the code and taps login.
 * Each test then follows the screen's outcome: either it finishes with RESULT_LOGIN_OK, which is
 * handed to LoginActivity by hand, or it starts NewUserEditActivity for a result that is fed back
 * by hand. waitFor is the shared pump: it runs the main looper in 50 ms slices until a condition
 * holds or 15 seconds pass.
 */
package com.zendavo.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.brarario.android.vl.PrefsProvider;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.mainnew.MainActivity;
import com.zendavo.app.user.account.UserManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TelNumLoginActivityTest {

    /**
     * Created fresh for each test; its store is read to find the code the app requested and the
     * users rows the app wrote.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    /**
     * Only requests the code, and the request completes asynchronously, so callers must wait
     * before reading the code from the server.
     */
    private TelNumLoginActivity requestCode(String mobile) {
        TelNumLoginActivity activity = Robolectric.buildActivity(TelNumLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phoneNum)).setText(mobile);
        click(activity.findViewById(R.id.tv_authCode_get));
        return activity;
    }

    private void login(TelNumLoginActivity activity, String mobile) {
        // Polls because the code row appears only after the request sent by requestCode has
        // reached the server.
        waitFor(() -> code(mobile) != null);
        ((EditText) activity.findViewById(R.id.et_authCode_input)).setText(code(mobile));
        click(activity.findViewById(R.id.img_login));
    }

    @Test
    public void aPhoneLoginWithTheServersCodeLandsOnMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.img_login_phone));
        // The login screen starts the phone screen for a result; this intent is kept so that
        // receiveResult below routes the answer to the same request.
        Intent phoneIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(TelNumLoginActivity.class.getName(), phoneIntent.getComponent().getClassName());

        TelNumLoginActivity phone = requestCode("13800010001");
        login(phone, "13800010001");
        waitFor(phone::isFinishing);
        assertEquals(TelNumLoginActivity.RESULT_LOGIN_OK, shadowOf(phone).getResultCode());
        // Robolectric does not pass results between activities by itself, so the phone screen's
        // result code and intent are given to LoginActivity by hand, and LoginActivity must then
        // start MainActivity.
        shadowOf(login).receiveResult(phoneIntent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefsProvider.getBoolean(FLApplication.getInstance(), ApiConfig.KEY_IS_LOGIN));
        assertEquals("10010", FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
    }

    @Test
    public void aNewUserSavesNicknameAndGenderAndStaysLoggedIn() throws Exception {
        TelNumLoginActivity phone = requestCode("13900001234");
        login(phone, "13900001234");
        // A number with no user yet must lead to the profile editor being started for a result
        // instead of the screen finishing; peek leaves the intent in place for the get on the next
        // line.
        waitFor(() -> shadowOf(phone).peekNextStartedActivityForResult() != null);
        Intent edit = shadowOf(phone).getNextStartedActivityForResult().intent;
        assertEquals(NewUserEditActivity.class.getName(), edit.getComponent().getClassName());

        NewUserEditActivity user = Robolectric.buildActivity(NewUserEditActivity.class, edit).setup().get();
        // Gives setAvatar a path to an existing file with three bytes in it.
        File avatar = File.createTempFile("avatar", ".jpg");
        Files.write(avatar.toPath(), new byte[]{1, 2, 3});
        user.setAvatar(avatar.getPath());
        ((EditText) user.findViewById(R.id.et_nickname)).setText("新朋友");
        click(user.findViewById(R.id.img_woman));
        assertTrue(user.findViewById(R.id.btn_done).isEnabled());
        click(user.findViewById(R.id.btn_done));
        waitFor(user::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(user).getResultCode());
        JSONObject row = server.store.first("users", r -> "13900001234".equals(r.getString("mobile")));
        assertEquals("新朋友", row.getString("nickname"));
        // Tapping img_woman must be stored as sex "0" in the server's user row.
        assertEquals("0", row.getString("sex"));

        // The editor's RESULT_OK is passed back with no data; the phone screen must then report
        // RESULT_LOGIN_OK and save a user message that holds the new row's uid.
        shadowOf(phone).receiveResult(edit, shadowOf(user).getResultCode(), null);
        assertEquals(TelNumLoginActivity.RESULT_LOGIN_OK, shadowOf(phone).getResultCode());
        assertTrue(PrefsProvider.getBoolean(FLApplication.getInstance(), ApiConfig.KEY_IS_LOGIN));
        assertTrue(PrefsProvider.getString(FLApplication.getInstance(), ApiConfig.KEY_USER_MSG, "").contains(row.getString("uid")));
    }

    @Test
    public void aShortPhoneNumberGetsNoCode() {
        // A seven-digit number is too short, so no code request may reach the server.
        TelNumLoginActivity phone = requestCode("1380001");
        // Runs the main thread's queued work, so anything the tap posted has already run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(code("1380001"));
        // The code button must still show its initial label, which means no countdown or other
        // change was started.
        assertEquals("获取验证码", phone.authCodeButton.getText().toString());
    }

    /** The app drops a tap that follows another within 300 ms (MiscUtils.isFastClick). */
    static void click(View view) {
        // Resetting the stored time makes every call count as a first tap, so clicks made back to
        // back in one test are not dropped.
        com.zendavo.app.Utils.MiscUtils.lastClickTime = 0;
        view.performClick();
    }

    private String code(String mobile) {
        // Takes the first row for the number; null means no code is stored yet, and login's
        // waitFor keeps polling on that.
        JSONObject row = server.store.first("sms_codes", r -> mobile.equals(r.getString("mobile")));
        return row == null ? null : row.getString("code");
    }

    private static void waitFor(BooleanSupplier done) {
        // The 15 s deadline is measured in real time, which is separate from the looper's
        // simulated clock that idleFor advances.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advances the main looper's clock by 50 ms so that posted and delayed callbacks run,
            // then sleeps 10 ms of real time so that background network threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
