/*
 * Starts payment for a preset recharge package. It drops rapid taps, then checks the static
 * RechargeActivity.payInProgress flag, which the custom-amount listener also uses. While the flag
 * is set, only a "paying" toast appears. Otherwise the flag is set and an order is created with
 * the bean's product id and amount.
 */
package com.zendavo.app.user.adapter2;

import android.app.Activity;
import android.view.View;

import com.zendavo.app.FLActivity;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.RechargeActivity;
import com.zendavo.app.user.bean.ReChangeBean;
import com.brarario.android.vl.VLListView;

class RechargeItemClickListener implements View.OnClickListener {
    final RechargeCellFactory owner;
    final VLListView listView;
    final ReChangeBean bean;

    RechargeItemClickListener(RechargeCellFactory owner, VLListView listView, ReChangeBean bean) {
        this.owner = owner;
        this.listView = listView;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v))
            return;
        if (RechargeActivity.payInProgress) {
            ((FLActivity) listView.getContext()).showToast("正在支付...");
        }
        else {
            // The flag is set before the order call, so a second tap on any recharge button is
            // turned away; this listener never clears it.
            RechargeActivity.payInProgress = true;
            // The list's context must be an Activity, because it is cast for both the toast and
            // the order call.
            owner.payHelper.createRechargeOrder((Activity) listView.getContext(), bean.getProductid(), bean.getAmount());
        }
        
    }
}
