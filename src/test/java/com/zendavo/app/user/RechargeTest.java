/*
 * Checks the recharge screen against StandInServer. Tapping a listed amount creates an unpaid
 * order and leaves the balance unchanged. A typed amount over the cap is refused with a toast and
 * no order. Both tests wait for the row showing 60 before acting, since the list is filled from
 * the server's answer.
 */
package com.zendavo.app.user;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
        // The balance is read before anything is tapped, so the final check compares against the
        // value before the recharge.
        int balance = user.getIntValue("balance");
        UserSupport.signIn("10010");
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        UserSupport.waitFor(() -> UserSupport.withText(screen.listView1, "60") != null);

        // The row is the parent of the text view showing 60; its own btn starts the recharge for
        // that amount.
        View row = (View) UserSupport.withText(screen.listView1, "60").getParent();
        UserSupport.click(row.findViewById(R.id.btn));
        UserSupport.waitFor(() -> ShadowToast.showedToast("支付失败"));

        List<JSONObject> orders = server.store.select("pay_orders", r -> "10010".equals(r.getString("uid")));
        // The last of the user's orders is taken as the one this tap created; for the 60 row it
        // must carry productid wx6, amount 600 and status 0.
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals("wx6", order.getString("productid"));
        assertEquals(600, order.getIntValue("amount"));
        assertEquals(0, order.getIntValue("status"));
        assertEquals(balance, user.getIntValue("balance"));
    }

    /** J24: a typed amount over the cap stays as typed, and the submit refuses it with no order. */
    @Test
    public void aTypedAmountOverTheCapIsRefusedWithNoOrder() {
        StandInServer server = StandInServer.start();
        UserSupport.signIn("10010");
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        UserSupport.waitFor(() -> UserSupport.withText(screen.listView1, "60") != null);
        // The user's order count before the submit is kept, so the end can prove nothing was
        // added.
        int orders = server.store.select("pay_orders", r -> "10010".equals(r.getString("uid"))).size();

        ViewGroup rows = screen.listView1.getListView();
        // The input row is the list's last child.
        View inputRow = rows.getChildAt(rows.getChildCount() - 1);
        EditText amount = inputRow.findViewById(R.id.user_input);
        amount.setText("99999");
        // The field keeps 99999 as typed; the cap is applied only on submit, through the toast and
        // the unchanged order count.
        assertEquals("99999", amount.getText().toString());
        UserSupport.click(inputRow.findViewById(R.id.btn_recharge));
        assertEquals("每次充值上限为50000元人民币", UserSupport.latestToast());
        assertEquals(orders, server.store.select("pay_orders", r -> "10010".equals(r.getString("uid"))).size());
    }
}
