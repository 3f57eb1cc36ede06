/*
 * Parses a UserPayInfo response and stores its consumption amount as the list view's balance,
 * clamped at zero. It then saves the balance through PrefsProvider and shows the amount in
 * accountView. Request errors are ignored.
 */
package com.zendavo.app.live.gift;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.FLApplication;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.user.bean.UserPayInfo;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.PrefsProvider;

/**
 * 付费信息获取回调
 */
class GiftPayInfoCallback extends BaseResponseHandler {

    final LiveGiftListView listView;

    GiftPayInfoCallback(LiveGiftListView view) {
        this.listView = view;
    }

    @Override
    public void onSuccess(String resp) {
        // Any Throwable, including a JSON parse error, is caught and printed. A bad response
        // therefore leaves the balance as it was.
        try {
            if (!listView.isContextFinishing()) {
                UserPayInfo info = JSON.parseObject(resp, UserPayInfo.class);
                if (info != null) {
                    listView.balance.set(info.getConsumptionamount());
                    // Example: an amount of -5 is stored as a balance of 0.
                    if (listView.balance.get() < 0) {
                        listView.balance.set(0);
                    }
                    // The clamped balance is what gets saved, so the stored value is never
                    // negative.
                    PrefsProvider.putLong(FLApplication.getInstance(), "u_g_a_a", listView.balance.get());
                    listView.accountView.setText("" + info.getConsumptionamount());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ApiException e, int statusCode, String cmd, String error) {

    }

}
