/*
 * Receives the confirm dialog's answer. Only on true does it call the adapter's exchange with the
 * listener's list context and offer bean; false does nothing.
 */
package com.zendavo.app.user.adapter2;

import com.brarario.android.vl.ResponseCallback;

class ExchangeConfirmCallback extends ResponseCallback {
    final ExchangeClickListener clickListener;

    ExchangeConfirmCallback(ExchangeClickListener exchangeClickListener) {
        this.clickListener = exchangeClickListener;
    }

    @Override
    protected void onResult(boolean z) {
        if (z) {
            if (z) {
                // 兑换
                clickListener.adapter.exchange(clickListener.view.getContext(), clickListener.bean);
            }
        }
    }
}
