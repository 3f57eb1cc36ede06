/*
 * Opens the order detail screen when an order row is tapped, passing the row's product to
 * DBMyOrderDetailActivity as the "data" extra.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.bean.DBProduct;

class MyOrderItemClickListener implements View.OnClickListener {
    final ProductCellAdapter adapter;
    final DBProduct product;
    final DTListView view;

    MyOrderItemClickListener(ProductCellAdapter owner, DTListView listView, DBProduct dbProduct) {
        this.adapter = owner;
        this.view = listView;
        this.product = dbProduct;
    }

    @Override
    public void onClick(View view) {
        // The context comes from the stored list view, not from the clicked view passed to
        // onClick.
        Intent intent = new Intent(this.view.getContext(), DBMyOrderDetailActivity.class);
        intent.putExtra("data", this.product);
        this.view.getContext().startActivity(intent);
    }
}
