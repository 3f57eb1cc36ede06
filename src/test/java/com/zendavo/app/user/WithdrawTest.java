/*
 * Runs the signed-in user's withdrawal through ProfitActivity, ProfitManagerActivity,
 * ProfitPasswordChangeActivity and BindZFBActivity against StandInServer. Each screen is built by
 * next from the intent the previous one started. Passwords are tapped on the app's number keyboard
 * through digits. The server's users row is cloned first and restored in finally, since the test
 * changes its earnings and withdrawal account.
 */
package com.zendavo.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.R;
import com.zendavo.app.user.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** J25: from 我的收益, set a withdraw password, verify it, bind Alipay with an SMS code and withdraw within the maximum. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Test
    public void aWithdrawalAfterSettingThePasswordLowersTheEarningsAndNotTheAccount() {
        StandInServer server = StandInServer.start();
        JSONObject user = server.store.first("users", r -> "10010".equals(r.getString("uid")));
        JSONObject before = (JSONObject) user.clone();
        UserBean me = UserSupport.signIn("10010").getUser();
        // The local user is given the server row's mobile, which the SMS step below looks codes up
        // by, and is_realname 1, before any screen opens.
        me.mobile = user.getString("mobile");
        me.is_realname = 1;
        try {
            ProfitActivity profit = Robolectric.buildActivity(ProfitActivity.class).setup().get();
            // The total shows earnings divided by 100.0, so for earnings of 1234 the test waits
            // for 12.34.
            UserSupport.waitFor(() -> String.valueOf(before.getIntValue("earnings") / 100.0).equals(((TextView) profit.findViewById(R.id.all_money)).getText().toString()));
            UserSupport.click(profit.findViewById(R.id.withdraw_btn));
            // The first withdraw tap shows a dialog whose tv_ok leads to the manager screen.
            UserSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
            ProfitManagerActivity manager = (ProfitManagerActivity) next(profit);
            UserSupport.click(manager.findViewById(R.id.rl_view1));
            ProfitPasswordChangeActivity change = (ProfitPasswordChangeActivity) next(manager);
            digits(change.getWindow().getDecorView(), "123456");
            // The second entry differs in its last two digits, so the commit must show the
            // mismatch hint.
            digits(change.getWindow().getDecorView(), "123465");
            UserSupport.click(change.findViewById(R.id.tv_conmit));
            assertEquals("两次密码不一致，请重新输入", ((TextView) change.findViewById(R.id.tv_hint)).getText().toString());
            // One more entry of the first password follows; the commit then succeeds, and the
            // screen finishes and starts the manager again.
            digits(change.getWindow().getDecorView(), "123456");
            UserSupport.click(change.findViewById(R.id.tv_conmit));
            UserSupport.waitFor(change::isFinishing);
            assertEquals(ProfitManagerActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());

            UserSupport.click(profit.findViewById(R.id.withdraw_btn));
            // With a password set, the withdraw tap now shows a keyboard dialog, and typing the
            // password leads to BindZFBActivity.
            digits(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "123456");
            UserSupport.waitFor(() -> shadowOf(profit).peekNextStartedActivity() != null);
            BindZFBActivity screen = (BindZFBActivity) next(profit);
            assertNull("提现 opens once", shadowOf(profit).getNextStartedActivity());
            ((EditText) screen.findViewById(R.id.name)).setText("张三");
            ((EditText) screen.findViewById(R.id.zfb_name)).setText("13800010001");
            UserSupport.click(screen.findViewById(R.id.send));
            // The send tap makes the server store a code for the user's mobile; the test reads it
            // back from sms_codes.
            UserSupport.waitFor(() -> server.store.first("sms_codes", r -> user.getString("mobile").equals(r.getString("mobile"))) != null);
            String code = server.store.first("sms_codes", r -> user.getString("mobile").equals(r.getString("mobile"))).getString("code");
            ((EditText) screen.findViewById(R.id.code)).setText(code);
            ((EditText) screen.findViewById(R.id.with_draw_money)).setText(String.valueOf(before.getIntValue("earnings") / 100 + 1));
            // The typed amount is the whole earnings divided by 100, plus 1. Earnings of 1234 give
            // 13, which is more than 12.34, so the commit is refused.
            UserSupport.click(screen.findViewById(R.id.commit_btn));
            assertEquals("提取金额大于可提现金额", UserSupport.latestToast());

            ((EditText) screen.findViewById(R.id.with_draw_money)).setText("3");
            UserSupport.click(screen.findViewById(R.id.commit_btn));
            UserSupport.waitFor(screen::isFinishing);
            assertEquals("13800010001", user.getString("withdrawalsaccount"));
            // A withdrawal of 3 must lower earnings by 300 and leave the balance untouched.
            assertEquals(before.getIntValue("earnings") - 300, user.getIntValue("earnings"));
            assertEquals(before.getIntValue("balance"), user.getIntValue("balance"));
        } finally {
            user.clear();
            user.putAll(before);
        }
    }

    /** The screen that from started, opened as the host opens it. */
    private static Activity next(Activity from) {
        // Takes the next started intent and builds the activity named by its component; an unknown
        // class name fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The keyboard's key views, indexed by the digit each one enters.
     */
    private static final int[] KEYS = {R.id.textview_0, R.id.textview_1, R.id.textview_2, R.id.textview_3, R.id.textview_4,
            R.id.textview_5, R.id.textview_6, R.id.textview_7, R.id.textview_8, R.id.textview_9};

    /** Taps a password on the withdraw keyboard under root. */
    private static void digits(View root, String password) {
        for (char digit : password.toCharArray()) {
            // digit - '0' turns a character into its index: '5' gives 5 and taps textview_5.
            UserSupport.click(root.findViewById(KEYS[digit - '0']));
        }
    }
}
