package com.zendavo.app.user;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/** J24: a recharge creates an order on the server; WeChat's stand-in pays nothing, so the balance stays. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Test
    public void aRechargeCreatesAnOrderAndTheUnpaidAnswerLeavesTheBalance() {
        StandInServer server = StandInServer.start();
        JSONObject user = server.store.first("users", r -> "10010".equals(r.getString("uid")));
        int balance = user.getIntValue("balance");
        UserSupport.signIn("10010");
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        UserSupport.waitFor(() -> UserSupport.withText(screen.listView1, "60") != null);

        View row = (View) UserSupport.withText(screen.listView1, "60").getParent();
        UserSupport.click(row.findViewById(R.id.btn));
        UserSupport.waitFor(() -> ShadowToast.showedToast("支付失败"));

        List<JSONObject> orders = server.store.select("pay_orders", r -> "10010".equals(r.getString("uid")));
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals("wx6", order.getString("productid"));
        assertEquals(600, order.getIntValue("amount"));
        assertEquals(0, order.getIntValue("status"));
        assertEquals(balance, user.getIntValue("balance"));
    }
}
