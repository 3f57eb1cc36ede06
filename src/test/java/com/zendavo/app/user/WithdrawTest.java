package com.zendavo.app.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** J25: binding the phone and Alipay account with an SMS code, then withdrawing within the limit. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Test
    public void aWithdrawalWithinTheLimitReachesTheListAndOneOverItIsRefused() {
        StandInServer server = StandInServer.start();
        JSONObject user = server.store.first("users", r -> "10001".equals(r.getString("uid")));
        int balance = user.getIntValue("balance");
        UserSupport.signIn("10001").getUser().mobile = user.getString("mobile");
        try {
            Intent intent = new Intent(FLApplication.getInstance(), BindZFBActivity.class).putExtra("canWithMoney", (double) balance);
            BindZFBActivity screen = Robolectric.buildActivity(BindZFBActivity.class, intent).setup().get();
            ((EditText) screen.findViewById(R.id.name)).setText("张三");
            ((EditText) screen.findViewById(R.id.zfb_name)).setText("13800010001");
            UserSupport.click(screen.findViewById(R.id.send));
            UserSupport.waitFor(() -> server.store.first("sms_codes", r -> user.getString("mobile").equals(r.getString("mobile"))) != null);
            String code = server.store.first("sms_codes", r -> user.getString("mobile").equals(r.getString("mobile"))).getString("code");
            ((EditText) screen.findViewById(R.id.code)).setText(code);

            ((EditText) screen.findViewById(R.id.with_draw_money)).setText(String.valueOf(balance / 100 + 1));
            UserSupport.click(screen.findViewById(R.id.commit_btn));
            assertEquals("提取金额大于可提现金额", UserSupport.latestToast());

            ((EditText) screen.findViewById(R.id.with_draw_money)).setText("3");
            UserSupport.click(screen.findViewById(R.id.commit_btn));
            UserSupport.waitFor(screen::isFinishing);
            assertEquals("13800010001", user.getString("withdrawalsaccount"));
            assertEquals(balance - 300, user.getIntValue("balance"));

            WithDrawalsListActivity list = Robolectric.buildActivity(WithDrawalsListActivity.class).setup().get();
            UserSupport.waitFor(() -> UserSupport.withText(list.getWindow().getDecorView(), "-\t3\t元") != null);
        } finally {
            user.put("balance", balance);
        }
    }
}
