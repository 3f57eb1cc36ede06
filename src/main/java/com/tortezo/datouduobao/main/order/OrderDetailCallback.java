/*
 * Handles the order detail request for OrderDetailView. On success it stores the detail, takes its
 * basic_info as the current product and redraws the content. On failure it shows a toast and logs
 * the error.
 */
package com.tortezo.datouduobao.main.order;

import android.widget.Toast;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.core.ToastHelper;
import com.tortezo.datouduobao.main.bean.DBOrderDetail;

class OrderDetailCallback extends AsyncRequest<DBOrderDetail> {

    final OrderDetailView owner;

    OrderDetailCallback(OrderDetailView orderDetailView, Object o, int i) {
        super(o, i);
        owner = orderDetailView;
    }

    @Override
    protected void onResult(boolean success) {

        if (success) {
            // Both fields must be set before refreshContent, which reads product's status and
            // passes orderDetail to the completed and shipped views.
            owner.orderDetail = getResult();
            owner.product = owner.orderDetail.basic_info;
            owner.refreshContent();
        } else {
            // On failure the previous product and content stay on screen unchanged.
            ToastHelper.makeToastCompat(owner.getContext(), "获取数据失败了", Toast.LENGTH_LONG).show();
            Logger.error(getErrorMessage());
        }
    }
}
