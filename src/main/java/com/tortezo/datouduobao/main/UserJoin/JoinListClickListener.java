/*
 * Opens DBUserProductJoinListActivity when a buy-record row is clicked. The row's group_info is
 * passed as the "group" extra and its buy_num as "buyNum".
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordListBean;

class JoinListClickListener implements View.OnClickListener {
    final DBUserBuyListBackedAdapter owner;
    final DTListView listView;
    /**
     * The row's record is fixed when the listener is built, so each row needs its own listener for
     * a click to open that row's group.
     */
    final DBUserBuyRecordListBean bean;

    JoinListClickListener(DBUserBuyListBackedAdapter owner, DTListView li, DBUserBuyRecordListBean dbUserBuyRecordListBean) {
        this.owner = owner;
        listView = li;
        bean = dbUserBuyRecordListBean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(listView.getContext(), DBUserProductJoinListActivity.class);
        intent.putExtra("group", bean.group_info);
        intent.putExtra("buyNum", bean.buy_num);
        listView.getContext().startActivity(intent);
    }
}
