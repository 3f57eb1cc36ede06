package com.tortezo.datouduobao.main.productjoinlist;

import static com.tortezo.datouduobao.main.order.ShopOrderScreens.texts;
import static com.tortezo.datouduobao.main.order.ShopOrderScreens.views;
import static com.tortezo.datouduobao.main.order.ShopOrderScreens.waitFor;
import static com.tortezo.datouduobao.main.order.ShopOrderScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.ProductGroupDetail.DBProductGroupDetailActivity;
import com.tortezo.datouduobao.main.UserJoin.DBUserJoinListActivity;
import com.tortezo.datouduobao.main.UserJoin.DBUserProductJoinListActivity;
import com.tortezo.datouduobao.main.bean.DBUserBuyListBean;
import com.tortezo.datouduobao.main.bean.DBGroupUserInfo;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordListBean;
import com.tortezo.datouduobao.main.order.ShopOrderScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JoinListsTest {

    @Test
    public void aGroupsJoinsMyJoinsAndMyJoinsInOneProductShowTheServersJoins() {
        ShopOrderScreens.startShop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBProductGroupDetailActivity.class)
                .putExtra("productId", 13).putExtra("groupId", 203);
        DBProductGroupDetailActivity detail = Robolectric.buildActivity(DBProductGroupDetailActivity.class, intent).setup().get();
        waitFor(() -> texts(detail).contains("本期所有参与记录"));

        // the join list, opened from the detail page's record entry
        ((View) withText(detail.getWindow().getDecorView(), "本期所有参与记录").getParent()).performClick();
        Intent joinsIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(DBProductJoinListActivity.class.getName(), joinsIntent.getComponent().getClassName());
        DBProductJoinListActivity joins = Robolectric.buildActivity(DBProductJoinListActivity.class, joinsIntent).setup().get();
        DTListView records = views(joins.getWindow().getDecorView(), DTListView.class).get(0);
        waitFor(() -> records.getItemCount() == 2);
        // newest first: 阳光小鱼's 3 entries, then the user's own 2
        assertEquals("阳光小鱼", ((DBGroupUserInfo) records.getItem(0)).nickname);
        assertEquals(3, ((DBGroupUserInfo) records.getItem(0)).buy_num);
        assertEquals("张三", ((DBGroupUserInfo) records.getItem(1)).nickname);

        // my joins: the in-progress tab lists the issues the user is in
        DBUserJoinListActivity mine = Robolectric.buildActivity(DBUserJoinListActivity.class).setup().get();
        DTListView doing = views(mine.getWindow().getDecorView(), DTListView.class).get(0);
        waitFor(() -> doing.getItemCount() > 0);
        DBUserBuyRecordListBean first = (DBUserBuyRecordListBean) doing.getItem(0);
        assertEquals(202, first.group_info.group_id);
        assertTrue(first.buy_num >= 3);

        // my joins in that product: each purchase with its numbers
        waitFor(() -> withText(mine.getWindow().getDecorView(), "查看详情") != null);
        withText(mine.getWindow().getDecorView(), "查看详情").performClick();
        Intent oneIntent = shadowOf(mine).getNextStartedActivity();
        assertEquals(DBUserProductJoinListActivity.class.getName(), oneIntent.getComponent().getClassName());
        DBUserProductJoinListActivity one = Robolectric.buildActivity(DBUserProductJoinListActivity.class, oneIntent).setup().get();
        DTListView purchases = views(one.getWindow().getDecorView(), DTListView.class).get(0);
        waitFor(() -> purchases.getItemCount() > 0);
        int held = 0;
        for (int i = 0; i < purchases.getItemCount(); i++) {
            held += ((DBUserBuyListBean) purchases.getItem(i)).numbers.size();
        }
        assertEquals(first.buy_num, held);
        assertTrue(texts(one).contains("查看号码"));
    }

    @Test
    public void aGroupsJoinsMonthsApartStillShowNewestFirst() {
        StandInServer server = ShopOrderScreens.startShop();
        JSONObject later = server.store.first("shop_joins", r -> r.getIntValue("group_id") == 203 && r.getIntValue("rank") == 2);
        long bought = later.getLongValue("buy_time");
        later.put("buy_time", bought + 30L * 24 * 60 * 60 * 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBProductGroupDetailActivity.class)
                .putExtra("productId", 13).putExtra("groupId", 203);
        DBProductGroupDetailActivity detail = Robolectric.buildActivity(DBProductGroupDetailActivity.class, intent).setup().get();
        waitFor(() -> texts(detail).contains("本期所有参与记录"));
        ((View) withText(detail.getWindow().getDecorView(), "本期所有参与记录").getParent()).performClick();
        DBProductJoinListActivity joins = Robolectric.buildActivity(DBProductJoinListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        DTListView records = views(joins.getWindow().getDecorView(), DTListView.class).get(0);
        waitFor(() -> records.getItemCount() == 2);
        later.put("buy_time", bought);
        assertEquals("阳光小鱼", ((DBGroupUserInfo) records.getItem(0)).nickname);
        assertEquals("张三", ((DBGroupUserInfo) records.getItem(1)).nickname);
    }
}
