package com.tortezo.datouduobao.main.UserJoin;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordListBean;

/*
 *  类描述:  进行中  参与号码 点击事件
 */
class DoingJoinClickListener implements View.OnClickListener {
    final DBUserBuyListDoingAdapter owner;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    DoingJoinClickListener(DBUserBuyListDoingAdapter adapter, DTListView listView, DBUserBuyRecordListBean bean) {
        owner = adapter;
        this.listView = listView;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(listView.getContext(),DBUserProductJoinListActivity.class);
        // The keys "group" and "buyNum" must match what DBUserProductJoinListActivity reads.
        intent.putExtra("group", bean.group_info);
        intent.putExtra("buyNum",bean.buy_num); //总购买份数
        listView.getContext().startActivity(intent);
    }
}
