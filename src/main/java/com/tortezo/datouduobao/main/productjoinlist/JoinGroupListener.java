/*
 * Connects the purchase panel to the buy request. When a quantity is confirmed, it sends the
 * owner's current group_id and that quantity to ProductListModel.loadBuyRecords, and a
 * PurchaseCallback handles the outcome.
 */
package com.tortezo.datouduobao.main.productjoinlist;

import com.tortezo.datouduobao.main.ProductGroupDetail.QuantityListener;
import com.tortezo.datouduobao.main.ProductList.ProductListModel;
import com.tortezo.datouduobao.plugins.AppGlobals;

class JoinGroupListener implements QuantityListener {
    final ProductJoinListView owner;

    JoinGroupListener(ProductJoinListView productJoinListView){
        this.owner = productJoinListView;
    }
    @Override
    public void onQuantityConfirmed(int quantity) {
        ProductListModel productListModel =
                (ProductListModel)AppGlobals.getService(ProductListModel.class);
        // owner.group is read at confirm time, so a detail reload that finishes before confirming
        // changes which group_id is sent.
        productListModel.loadBuyRecords(owner.group.group_id, quantity, 0,
                new PurchaseCallback(this,owner.getContext(), 0));
    }
}
