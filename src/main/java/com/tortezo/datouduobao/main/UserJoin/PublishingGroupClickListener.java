/*
 * Opens the product group detail screen when a whole publishing cell is tapped. It passes the
 * record's full group_info under the detail key rather than separate ids.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.ProductGroupDetail.DBProductGroupDetailActivity;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordListBean;

class PublishingGroupClickListener implements View.OnClickListener {
    final PublishingCellAdapter adapter;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    PublishingGroupClickListener(PublishingCellAdapter adapter1, DTListView listView, DBUserBuyRecordListBean bean) {
        this.adapter = adapter1;
        this.listView = listView;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        Intent tIntent = new Intent(listView.getContext(), DBProductGroupDetailActivity.class);
        // This putExtra overload accepts only Serializable or Parcelable values, so group_info's
        // type must implement one of them to compile.
        tIntent.putExtra("detail", bean.group_info);
        listView.getContext().startActivity(tIntent);
    }
}
