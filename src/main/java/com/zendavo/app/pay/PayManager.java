/*
 * Alipay variant of PayHelper: it reuses requestOrder with platform code "6" and overrides
 * onOrderCreated to pay the server's order string with PayTask, then reports the outcome and
 * refreshes the balance when paid.
 */
package com.zendavo.app.pay;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

/**
 * Recharge through Alipay: the order the server creates carries the signed order string that
 * Alipay pays; resultStatus 9000 means paid.
 */
public class PayManager extends PayHelper {

    public void createRechargeOrder(Activity activity, String productId, int amount) {
        requestOrder(activity, productId, amount, "6");
    }

    @Override
    protected void onOrderCreated(Activity activity, JSONObject order) {
        // PayTask.pay blocks until Alipay returns a result string; the true argument lets Alipay
        // show its loading UI. The in-progress flag is then cleared whether or not the payment
        // succeeded.
        String result = new PayTask(activity).pay(order.getString("orderinfo"), true);
        com.zendavo.app.user.RechargeActivity.payInProgress = false;
        if (result != null && result.contains("resultStatus={9000}")) {
            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
            onPaid();
        } else {
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }
}
