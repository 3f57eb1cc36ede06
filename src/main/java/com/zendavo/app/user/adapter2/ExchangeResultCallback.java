/*
 * Reports the end of an exchange request. It always clears ExchangeActivity.needRefresh first. On
 * success it asks WithdrawManager to reload pay info and shows a success toast; on failure it
 * shows a toast chosen by the error code. The context must be an FLActivity.
 */
package com.zendavo.app.user.adapter2;

import android.content.Context;

import com.zendavo.app.FLActivity;
import com.zendavo.app.user.ExchangeActivity;
import com.zendavo.app.user.account.WithdrawManager;
import com.brarario.android.vl.ShareListener;

class ExchangeResultCallback extends ShareListener {
    final ExchangeAdapter adapter;
    final Context         context;

    ExchangeResultCallback(ExchangeAdapter exchangeAdapter, Object obj, int i, Context context) {
        super(obj, i);
        this.adapter = exchangeAdapter;
        this.context = context;
    }

    @Override
    protected void onResult(boolean z) {
        ExchangeActivity.needRefresh = false;
        if (z) {
            // 请求数据
            ((FLActivity) context).getModel(WithdrawManager.class).
                    requestPayInfo(null);
            ((FLActivity) context).showToast("兑换成功");
        } else {
            // Error code 11 gets its own message about a too-small balance; every other failure
            // gets a generic try-again message.
            if (getErrorCode() == 11) {
                ((FLActivity) context).showToast("兑换失败，星币余额不足");
            } else {
                ((FLActivity) context).showToast("兑换失败，请稍后重试");
            }
        }
    }
}
