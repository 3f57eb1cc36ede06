/*
 * Handles taps on the delivery panel's confirm-receipt button by sending the order's record id to
 * UserApi.confirmReceipt. The reply goes to a ConfirmReceiptCallback, which tells the panel's
 * listener on success.
 */
package com.tortezo.datouduobao.main.order;

import android.view.View;

import com.tortezo.datouduobao.main.response.UserApi;
import com.tortezo.datouduobao.plugins.AppGlobals;

class ConfirmReceiptListener implements View.OnClickListener{
    final DeliveryInfoView deliveryView;

    ConfirmReceiptListener(DeliveryInfoView deliveryView) {
        this.deliveryView = deliveryView;
    }

    @Override
    public void onClick(View view) {
        // The panel's Context is the request's caller and 0 is its request type;
        // deliveryView.order.basic_info must be set.
        AppGlobals.getService(UserApi.class)
                .confirmReceipt(deliveryView.order.basic_info.record_id, new ConfirmReceiptCallback(this, deliveryView.getContext(), 0));
    }
}
