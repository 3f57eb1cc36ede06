/*
 * Drives one purchase on a group's detail page end to end against the StandInServer. The page
 * opens for product 12, group 202, and its remaining count is checked against the server's own
 * row. The user then adds two entries through the purchase panel. Afterwards the test expects the
 * page, the toast, the user's balance and the group's counts all to move by the same two entries.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import static com.tortezo.datouduobao.main.order.ShopOrderScreens.texts;
import static com.tortezo.datouduobao.main.order.ShopOrderScreens.waitFor;
import static com.tortezo.datouduobao.main.order.ShopOrderScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tortezo.datouduobao.core.ToastHelper;
import com.tortezo.datouduobao.main.order.ShopOrderScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProductGroupDetailTest {

    @Test
    public void groupShowsAndAJoinWithACountIsSentAndReflected() {
        StandInServer server = ShopOrderScreens.startShop();
        // the link AppGlobals.routeUrl opens for ydb://db.com?page=detail&productId=12&groupId=202
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBProductGroupDetailActivity.class)
                .putExtra("productId", 12).putExtra("groupId", 202);
        DBProductGroupDetailActivity page = Robolectric.buildActivity(DBProductGroupDetailActivity.class, intent).setup().get();
        waitFor(() -> texts(page).contains("期号：202"));
        JSONObject group = server.store.first("shop_groups", r -> r.getIntValue("group_id") == 202);
        // Remaining entries are the total minus those sold: with a total of 100 and 30 sold, the
        // page should read 剩余：70.
        int left = group.getIntValue("total_count") - group.getIntValue("current_count");
        assertTrue(texts(page).contains("剩余：" + left));
        long balance = server.store.first("users", r -> r.getIntValue("uid") == 10010).getLongValue("balance");

        // the user already holds numbers in this issue: the bar offers to add more
        withText(page.getWindow().getDecorView(), "继续追加").performClick();
        ProductPurchaseView panel = page.detailView.purchasePanel;
        // Typing more than remain is expected to be cut back to the remaining count, so 99 becomes
        // left; the check assumes fewer than 99 remain.
        panel.quantityEdit.setText("99");
        assertEquals(String.valueOf(left), panel.quantityEdit.getText().toString());
        panel.quantityEdit.setText("2");
        // Two entries at 10 each make the 20 that the payment line shows and that the balance
        // later loses.
        assertEquals("实付款：20星钻", panel.paymentText.getText().toString());
        withText(panel, "确认购买").performClick();

        waitFor(() -> texts(page).contains("剩余：" + (left - 2)));
        assertEquals("购买成功", ToastHelper.lastMessage);
        assertEquals(balance - 20, server.store.first("users", r -> r.getIntValue("uid") == 10010).getLongValue("balance"));
        // group was read before the purchase, so this check expects that same row object to show
        // the server's new current_count.
        assertEquals(left - 2, group.getIntValue("total_count") - group.getIntValue("current_count"));
    }
}
