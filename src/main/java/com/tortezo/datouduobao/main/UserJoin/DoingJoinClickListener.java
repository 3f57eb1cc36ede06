/*
 * Click handler with two modes chosen by constructor. The three-argument form opens
 * DBUserProductJoinListActivity for one record. The single-argument form opens the product list
 * from the doing view's context. The adapter uses the three-argument form on each bound cell.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.ProductList.DBProductListActivity;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordListBean;

/*
 *  类描述:  进行中  参与号码 点击事件
 */
class DoingJoinClickListener implements View.OnClickListener {
    final DBUserBuyListDoingAdapter owner;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;
    /**
     * Set only by the empty-state constructor; a tap then opens the product list.
     */
    final DoingListCallback emptyOwner;

    DoingJoinClickListener(DBUserBuyListDoingAdapter adapter, DTListView listView, DBUserBuyRecordListBean bean) {
        owner = adapter;
        this.listView = listView;
        this.bean = bean;
        this.emptyOwner = null;
    }

    DoingJoinClickListener(DoingListCallback callback) {
        owner = null;
        listView = null;
        bean = null;
        this.emptyOwner = callback;
    }

    @Override
    public void onClick(View v) {
        // Checked first because the empty-state form leaves listView and bean null.
        if (emptyOwner != null) {
            Intent tIntent = new Intent(emptyOwner.doingView.getContext(), DBProductListActivity.class);
            emptyOwner.doingView.getContext().startActivity(tIntent);
            return;
        }
        Intent intent = new Intent(listView.getContext(),DBUserProductJoinListActivity.class);
        intent.putExtra("group", bean.group_info);
        // These keys match what DBUserProductJoinListActivity reads: "group" as a serializable
        // DBProductGroup and "buyNum" as an int defaulting to 0.
        intent.putExtra("buyNum",bean.buy_num); //总购买份数
        listView.getContext().startActivity(intent);
    }
}
