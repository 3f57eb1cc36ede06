/*
 * Starts an exchange for one offer. A click that MiscUtils.isFastClick does not reject opens a
 * confirm dialog on the list's FLActivity. The answer goes to ExchangeConfirmCallback, which reads
 * this listener's adapter, view and bean.
 */
package com.zendavo.app.user.adapter2;

import android.view.View;

import com.zendavo.app.FLActivity;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.bean.ExchangeBean;
import com.brarario.android.vl.VLListView;

class ExchangeClickListener implements View.OnClickListener {
    final ExchangeAdapter adapter;
    final VLListView view;
    final ExchangeBean     bean;

    ExchangeClickListener(ExchangeAdapter adapter, VLListView vlListView, ExchangeBean bean) {
        this.adapter = adapter;
        this.view = vlListView;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) return;

        ((FLActivity)view.getContext()).showConfirmDialog("", "是否确认兑换", "确认", "取消", true,
                new ExchangeConfirmCallback(this));
    }
}
