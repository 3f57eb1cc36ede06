/*
 * Handles taps on a product row's action button in the order list. For record status 3 it opens
 * DBMyOrderChooseAddrActivity for that record. For status 5 it publishes event 4086, which
 * MyOrderPageView answers by confirming receipt. Any other status does nothing.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.bean.DBProduct;
import com.tortezo.datouduobao.plugins.AppGlobals;

class ChooseAddressListener implements View.OnClickListener {
    /**
     * The row's product, read at click time to choose the action and to supply the record id.
     */
    final DBProduct product;
    final ProductCellAdapter adapter;
    final DTListView listView;

    ChooseAddressListener(ProductCellAdapter adapter, DBProduct product, DTListView view) {
        this.adapter = adapter;
        this.product = product;
        this.listView = view;
    }

    @Override
    public void onClick(View view) {
        if (product.record_status == 3) {
            // The list view only supplies the Context, and record_id is the one extra the address
            // screen receives.
            Intent intent = new Intent(listView.getContext(), DBMyOrderChooseAddrActivity.class);
            intent.putExtra("record_id", product.record_id);
            listView.getContext().startActivity(intent);
        } else if (product.record_status == 5) {
            // event 4086 asks the order page to confirm receipt
            AppGlobals.getEventDispatcher().publish(4086, product, null);
        }
    }
}
