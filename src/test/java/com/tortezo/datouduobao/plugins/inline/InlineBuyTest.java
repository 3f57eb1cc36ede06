/*
 * Drives the inline buy cell with more entries than the user can pay for. AppGlobals.initializer
 * is swapped for a list collector, so tapping the recharge prompt records the Context it is handed
 * instead of opening a recharge screen. The test expects the server's sold count to stay the same,
 * one recharge call, and the buy button back in place of the prompt.
 */
package com.tortezo.datouduobao.plugins.inline;

import static com.tortezo.datouduobao.main.order.ShopOrderScreens.waitFor;
import static com.tortezo.datouduobao.main.order.ShopOrderScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tortezo.datouduobao.main.order.ShopOrderScreens;
import com.tortezo.datouduobao.plugins.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InlineBuyTest {

    @Test
    public void aJoinTooDearIsRefusedAndThePromptSendsTheUserToTheHostsRecharge() {
        StandInServer server = ShopOrderScreens.startShop();
        List<Context> recharges = new ArrayList<>();
        AppGlobals.initializer = recharges::add;
        Activity live = Robolectric.buildActivity(Activity.class).setup().get();
        InLineView inline = new InLineView(live);
        live.setContentView(inline);
        InlineCellView cell = inline.cellViews.get(0);
        // The cell stays hidden until its group has loaded; group 201 is then expected.
        waitFor(() -> cell.getVisibility() == View.VISIBLE);
        assertEquals(201, cell.productGroup.group_id);
        JSONObject group = server.store.first("shop_groups", r -> r.getIntValue("group_id") == 201);
        int sold = group.getIntValue("current_count");

        // 60 entries at 10 diamonds cost more than the user's balance
        cell.numText.setText("60");
        // The buy button reads the count just typed into the cell's number field.
        cell.getmBuyBtn().performClick();
        waitFor(() -> withText(inline, "去充值") != null);
        assertEquals(sold, group.getIntValue("current_count"));

        withText(inline, "去充值").performClick();
        assertEquals(1, recharges.size());
        assertNull(withText(inline, "去充值"));
        assertNotNull(withText(inline, "立即购买"));
    }
}
