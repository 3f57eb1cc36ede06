/*
 * Robolectric tests of the order screens against the server started by ShopOrderScreens.startShop.
 * The first test follows one session: the list loads two orders, a row opens the detail screen,
 * and choosing an address for the won order makes the server bind it and change the order's
 * status. The second test checks that a further load after the last order adds no duplicates.
 * Robolectric does not run started activities, so each intent is read from the shadow and its
 * activity is built by hand.
 */
package com.tortezo.datouduobao.main.order;

import static com.tortezo.datouduobao.main.order.ShopOrderScreens.texts;
import static com.tortezo.datouduobao.main.order.ShopOrderScreens.waitFor;
import static com.tortezo.datouduobao.main.order.ShopOrderScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.bean.DBProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    @Test
    public void ordersAndDetailShowTheServersOrdersAndAChosenAddressIsBound() {
        StandInServer server = ShopOrderScreens.startShop();
        DBMyOrderActivity page = Robolectric.buildActivity(DBMyOrderActivity.class).setup().get();
        DTListView orders = page.contentView.listView;
        // waitFor polls until the condition holds, because the orders come back from the server
        // rather than being present at setup.
        waitFor(() -> orders.getItemCount() == 2 && texts(page).contains("蓝牙音箱"));
        assertEquals(501, ((DBProduct) orders.getItem(0)).record_id);
        assertTrue(texts(page).contains("小米手环 8"));
        assertTrue(texts(page).contains("已发货"));

        // the shipped order's detail: its delivery, address and remark from the server
        ((View) withText(page.getWindow().getDecorView(), "蓝牙音箱").getParent()).performClick();
        // The row is clicked through the parent of its text view. The intent this starts is taken
        // from the activity's shadow.
        Intent detailIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(DBMyOrderDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        DBMyOrderDetailActivity detail = Robolectric.buildActivity(DBMyOrderDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> texts(detail).contains("快递公司：顺丰速运"));
        assertTrue(texts(detail).contains("快递单号：SF1234567890"));
        assertTrue(texts(detail).contains("广东省深圳市南山区科技园1号"));
        assertTrue(texts(detail).contains("工作日送货"));

        // the won order: choose its address, which the server binds, and the list shows it shipping
        withText(page.getWindow().getDecorView(), "选择收货地址").performClick();
        // The intent must carry record 501, the first order checked above, so the address screen
        // opens for that order.
        Intent chooseIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(501, chooseIntent.getIntExtra("record_id", 0));
        DBMyOrderChooseAddrActivity choose = Robolectric.buildActivity(DBMyOrderChooseAddrActivity.class, chooseIntent).setup().get();
        waitFor(() -> texts(choose).contains("李四"));
        ((View) withText(choose.getWindow().getDecorView(), "李四").getParent()).performClick();
        // Both must hold: the list shows the preparing text, and the address screen has finished
        // itself after the choice.
        waitFor(() -> texts(page).contains("商品正在准备中，请稍后") && choose.isFinishing());
        JSONObject order = server.store.first("shop_orders", r -> r.getIntValue("record_id") == 501);
        // The server's own store confirms the bind: address 900 is attached to record 501, and its
        // record_status is now 4.
        assertEquals(900, order.getJSONObject("addr").getLongValue("addr_id"));
        assertEquals(4, order.getIntValue("record_status"));
    }

    @Test
    public void loadingMoreAfterTheLastOrderKeepsEachOrderOnce() {
        ShopOrderScreens.startShop();
        DBMyOrderActivity page = Robolectric.buildActivity(DBMyOrderActivity.class).setup().get();
        DTListView orders = page.contentView.listView;
        waitFor(() -> orders.getItemCount() == 2);
        int[] answered = new int[1];
        // A second loadProducts call with false. The answered counter counts its onResult calls,
        // so the wait below ends once the answer is in.
        page.contentView.loadProducts(false, new AsyncRequest(null, 0) {
            @Override
            protected void onResult(boolean success) {
                answered[0]++;
            }
        });
        waitFor(() -> answered[0] == 1);
        // The answer can post list updates to the main looper, so those run before the items are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, orders.getItemCount());
        assertEquals(501, ((DBProduct) orders.getItem(0)).record_id);
    }
}
