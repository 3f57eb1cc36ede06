/*
 * Handles taps on the delivery panel's consult button by asking the panel's OrderActionListener to
 * show the hotline, and does nothing when the panel has no listener.
 */
package com.tortezo.datouduobao.main.order;

import android.view.View;

class ContactServiceListener implements View.OnClickListener{
    final DeliveryInfoView deliveryView;

    ContactServiceListener(DeliveryInfoView deliveryView) {
        this.deliveryView = deliveryView;
    }

    @Override
    public void onClick(View view) {
        if (deliveryView.listener != null) {
            deliveryView.listener.showHotline();
        }
    }
}
