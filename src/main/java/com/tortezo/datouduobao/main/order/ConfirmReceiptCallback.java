/*
 * Handles the reply to the confirm-receipt request sent from the delivery panel. On success it
 * calls onSubmitted on the panel's OrderActionListener. A failure is ignored here.
 */
package com.tortezo.datouduobao.main.order;

import com.tortezo.datouduobao.core.AsyncRequest;

class ConfirmReceiptCallback extends AsyncRequest<Object> {
    final ConfirmReceiptListener clickListener;

    ConfirmReceiptCallback(ConfirmReceiptListener clickListener, Object caller, int requestType) {
        super(caller, requestType);
        this.clickListener = clickListener;
    }

    @Override
    protected void onResult(boolean success) {
        // The panel may have been built without a listener, so null is checked before the
        // callback.
        if (success && clickListener.deliveryView.listener != null) {
            clickListener.deliveryView.listener.onSubmitted();
        }
    }
}
