/*
 * Handles the result of a gift send request. On success it subtracts the gift's amount from the
 * list view's balance locally, clamps the result at zero and refreshes accountView. On failure it
 * only logs and leaves the balance unchanged.
 */
package com.zendavo.app.live.gift;

import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

/**
 * 送礼回调
 */
class GiftSendCallback extends BaseResponseHandler {

    final LiveGiftListView listView;
    final int amount;

    GiftSendCallback(LiveGiftListView view, int amount) {
        this.listView = view;
        this.amount = amount;
    }

    @Override
    public void onSuccess(String resp) {
        Checks.log("礼物发送成功");
        // Example: a balance of 30 and an amount of 50 give -20, which is then reset to 0.
        listView.balance.set(listView.balance.get() - amount);
        if (listView.balance.get() < 0) {
            listView.balance.set(0);
        }
        listView.accountView.setText("" + listView.balance.get());
    }

    @Override
    public void onError(ApiException e, int statusCode, String cmd, String error) {
        Checks.log("礼物发送失败");
    }

}
