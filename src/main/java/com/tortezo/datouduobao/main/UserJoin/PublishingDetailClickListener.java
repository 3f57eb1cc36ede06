/*
 * Opens the product group detail screen for one publishing record. It identifies the record by
 * separate product id and group id extras, in the same form the published list uses for its
 * button.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.ProductGroupDetail.DBProductGroupDetailActivity;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordListBean;

class PublishingDetailClickListener implements View.OnClickListener {
    final PublishingCellAdapter adapter;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    PublishingDetailClickListener(PublishingCellAdapter publishingCellAdapter,DTListView listView,DBUserBuyRecordListBean bean) {
        this.adapter = publishingCellAdapter;
        this.listView = listView;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // The list view's context launches the activity, so this listener holds no activity
        // reference of its own.
        Intent intent = new Intent(listView.getContext(),DBProductGroupDetailActivity.class);
        intent.putExtra("productId",bean.group_info.product_info.product_id);
        intent.putExtra("groupId",bean.group_info.group_id);
        listView.getContext().startActivity(intent);
    }
}
