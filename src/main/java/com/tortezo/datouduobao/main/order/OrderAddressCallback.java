/*
 * Fills the pending order's address view with the user's default address once it arrives.
 */
package com.tortezo.datouduobao.main.order;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.bean.DBAddress;

class OrderAddressCallback extends AsyncRequest<DBAddress> {
    final OrderDetailView owner;

    OrderAddressCallback(OrderDetailView orderDetailView, Object o, int i) {
        super(o, i);
        owner = orderDetailView;
    }

    @Override
    protected void onResult(boolean success) {
        // An addr_id of 0 is treated as no default address, and the view is left empty.
        // pendingView is set before this request is sent.
        if(success&&getResult().addr_id!=0)
            owner.pendingView.getmMyOrderAddressView().setAddress(getResult(),true);
    }
}
