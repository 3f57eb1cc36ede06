/*
 * Click handler for a fixed recharge option. Unless the tap is a rapid repeat, it checks the
 * static RechargeActivity.payInProgress flag, which it shares with the custom-amount handler. If a
 * payment is already running, it shows a toast and stops. Otherwise it sets the flag and passes
 * the bean's product id and amount to the adapter's PayHelper.
 */
package com.zendavo.app.user.adapter2;

import android.app.Activity;
import android.view.View;

import com.zendavo.app.FLActivity;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.RechargeActivity;
import com.zendavo.app.user.bean.ReChangeBean;
import com.brarario.android.vl.VLListView;

class RechargeClickListener implements View.OnClickListener {
    final RechargeListAdapter adapter;
    final VLListView listView;
    final ReChangeBean rechargeBean;

    RechargeClickListener(RechargeListAdapter adapter, VLListView view, ReChangeBean bean) {
        this.adapter = adapter;
        this.listView = view;
        this.rechargeBean = bean;
    }

    @Override
    public void onClick(View v) {
        if (!MiscUtils.isFastClick(v)) {
            if (RechargeActivity.payInProgress) {
                ((FLActivity) this.listView.getContext()).showToast("正在支付...");
                return;
            }
            RechargeActivity.payInProgress = true;
            this.adapter.payHelper.pay((Activity) this.listView.getContext(), this.rechargeBean.getProductid(),
                    this.rechargeBean.getAmount());
        }
    }
}
