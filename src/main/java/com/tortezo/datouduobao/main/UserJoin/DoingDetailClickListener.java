/*
 * Click handler for an in-progress row's detail link. It starts DBProductGroupDetailActivity from
 * the list's context and passes the record's group_info under the "detail" key. The list view and
 * the bean are captured at bind time, so each bind creates a handler for that row's record.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.ProductGroupDetail.DBProductGroupDetailActivity;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordListBean;

/*
 *  类描述:  进行中  查看详情 点击事件
 */

class DoingDetailClickListener implements View.OnClickListener {
    final DBUserBuyListDoingAdapter owner;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    DoingDetailClickListener(DBUserBuyListDoingAdapter adapter, DTListView listView, DBUserBuyRecordListBean bean) {
        owner = adapter;
        this.listView = listView;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(listView.getContext(), DBProductGroupDetailActivity.class);
        intent.putExtra("detail",bean.group_info);
        listView.getContext().startActivity(intent);
    }
}
