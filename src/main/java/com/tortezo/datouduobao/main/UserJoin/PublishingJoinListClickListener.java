/*
 * Opens the participation list for one publishing record, passing the group object and the user's
 * purchase count as extras.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordListBean;

class PublishingJoinListClickListener implements View.OnClickListener {
    final PublishingCellAdapter adapter;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    PublishingJoinListClickListener(PublishingCellAdapter adapter, DTListView listView, DBUserBuyRecordListBean bean) {
        this.adapter = adapter;
        this.listView = listView;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(listView.getContext(), DBUserProductJoinListActivity.class);
        // The extras are keyed by plain strings, so the receiving screen must read them with
        // exactly these keys.
        intent.putExtra("group", bean.group_info);
        intent.putExtra("buyNum", bean.buy_num);
        listView.getContext().startActivity(intent);
    }
}
