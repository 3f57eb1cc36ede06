/*
 * Handles the result of a purchase request by showing a toast where needed and reloading the
 * host's detail data in every case.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.ToastHelper;

class BuyResultCallback extends AsyncRequest {
    final ProductGroupDetailView host;

    BuyResultCallback(ProductGroupDetailView productGroupDetailView, Object context, int mode) {
        super(context, mode);
        this.host = productGroupDetailView;
    }

    @Override
    protected void onResult(boolean status) {
        if (status) {
            ToastHelper.makeToast(this.host.getContext(), "购买成功", 1).show();
            this.host.loadData(false, false);
        } else {
            switch (getErrorCode()) {
                // Code 501 shows a top-up prompt and then reloads with the same flags as success.
                case 501:
                    ToastHelper.makeToast(this.host.getContext(), "余额不足，请充值", 1).show();
                    this.host.loadData(false, false);
                    return;
                default:
                    // Only error codes other than 501 reload with the second flag true, and they
                    // show no toast.
                    this.host.loadData(false, true);
                    return;
            }
        }
    }
}
