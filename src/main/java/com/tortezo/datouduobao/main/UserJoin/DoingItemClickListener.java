/*
 * Click handler for a whole in-progress row. Like the detail link, it opens
 * DBProductGroupDetailActivity with the record's group_info under "detail", using the list view's
 * context. The adapter creates one per bind, holding that row's bean.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.ProductGroupDetail.DBProductGroupDetailActivity;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordListBean;

/*
 *  类描述:  进行中  item点击事件
 */

class DoingItemClickListener implements View.OnClickListener {

    final DBUserBuyListDoingAdapter owner;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    DoingItemClickListener(DBUserBuyListDoingAdapter adapter, DTListView listView, DBUserBuyRecordListBean bean) {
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
