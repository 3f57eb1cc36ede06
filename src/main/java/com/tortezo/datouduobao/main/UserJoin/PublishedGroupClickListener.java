/*
 * Opens the product group detail screen for a tapped published cell. It passes the record's whole
 * group_info under the detail key instead of separate ids.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.ProductGroupDetail.DBProductGroupDetailActivity;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordListBean;

class PublishedGroupClickListener implements View.OnClickListener {
    final PublishedCellAdapter adapter;
    final DTListView listView;
    final DBUserBuyRecordListBean bean;

    PublishedGroupClickListener(PublishedCellAdapter publishedCellAdapter, DTListView listView, DBUserBuyRecordListBean bean) {
        this.adapter = publishedCellAdapter;
        this.listView = listView;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        Intent tIntent = new Intent(listView.getContext(), DBProductGroupDetailActivity.class);
        // This putExtra overload takes only Serializable or Parcelable values, so group_info's
        // type must implement one of them for the call to compile.
        tIntent.putExtra("detail", bean.group_info);
        listView.getContext().startActivity(tIntent);
    }
}
