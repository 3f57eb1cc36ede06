/*
 * Submits the order's delivery address when the confirm button is tapped. Without a chosen address
 * it only shows a toast. Otherwise it binds the product record to the address id and the extra
 * note, and SubmitCallback reports the outcome.
 */
package com.tortezo.datouduobao.main.order;

import android.view.View;
import android.widget.Toast;

import com.tortezo.datouduobao.core.ToastHelper;
import com.tortezo.datouduobao.main.response.UserApi;
import com.tortezo.datouduobao.plugins.AppGlobals;

class ConfirmClickListener implements View.OnClickListener {

    final OrderConfirmView owner;

    ConfirmClickListener(OrderConfirmView orderConfirmView) {
        owner = orderConfirmView;
    }

    @Override
    public void onClick(View v) {
        if(owner.addressView.getmAddress()==null){
            ToastHelper.makeToastCompat(owner.getContext(), "请选择收货地址", Toast.LENGTH_LONG).show();
        }else{
            // The callback keeps a reference to this listener so it can reach OrderConfirmView's
            // action listener once the request succeeds.
            AppGlobals.getService(UserApi.class).bindAddress(
                    owner.product.record_id, owner.addressView.getmAddress().addr_id, owner.extraView.getText(), new SubmitCallback(this, null,0));
        }
    }
}
