/*
 * Handles taps on the empty-list button by opening DBProductListActivity, using the order page
 * view reached through the OrderListListener as the Context.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.main.ProductList.DBProductListActivity;

class GoShoppingListener implements View.OnClickListener {
    final OrderListListener listener;
    GoShoppingListener(OrderListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The OrderListListener is only used to reach orderView for a Context.
        Intent intent = new Intent(listener.orderView.getContext(), DBProductListActivity.class);
        listener.orderView.getContext().startActivity(intent);
    }

}
