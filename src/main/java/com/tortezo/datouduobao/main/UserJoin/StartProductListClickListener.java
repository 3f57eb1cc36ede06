/*
 * Opens the product list screen when the refund list's empty-state button is tapped. It takes its
 * context from the backed view of the owning data source, so it must be built with that data
 * source.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.main.ProductList.DBProductListActivity;

/*
 *  类描述:  开始 商品列表
 */

class StartProductListClickListener implements View.OnClickListener {

    final DBUserBuyListBackedDataSource owner;

    StartProductListClickListener(DBUserBuyListBackedDataSource dataSource) {
        owner = dataSource;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.backedView.getContext(), DBProductListActivity.class);
        owner.backedView.getContext().startActivity(intent);
    }
}
