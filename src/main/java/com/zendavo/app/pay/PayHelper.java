/*
 * Base of the recharge flow. requestOrder sends the o_CreatePayOrder command through the app's
 * ApiClient, keeps the amount and order id in static fields, and passes the server's order object
 * to onOrderCreated. This class builds a WeChat PayReq from that order, while subclasses override
 * onOrderCreated for other platforms. RechargeActivity.payInProgress is cleared on each failure
 * path here, so a new attempt can start.
 */
package com.zendavo.app.pay;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.ApiClient;
import com.zendavo.app.FLApplication;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.user.RechargeActivity;
import com.zendavo.app.user.account.WithdrawManager;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Recharge through WeChat pay: the server creates the order for a product (or a custom amount in
 * fen), then WeChat is asked to pay it. WeChat's answer comes back as event 32800.
 */
public class PayHelper {

    /**
     * Static, so the latest order's amount and id stay readable after this helper object is gone;
     * each new order overwrites them.
     */
    public static String payAmount;
    public static String orderId;
    /** The order's transaction id, as the payment statistics name it. */
    public static String context;

    public void pay(Activity activity, String productId, int amount) {
        // Sends platform code "3" for WeChat; PayManager sends "6" through the same requestOrder.
        requestOrder(activity, productId, amount, "3");
    }

    protected void requestOrder(final Activity activity, String productId, int amount, String platform) {
        payAmount = String.valueOf(amount);
        Map<String, String> params = new HashMap<String, String>();
        params.put(ApiConfig.KEY_CMD, "o_CreatePayOrder");
        // A null productId is sent as an empty field, for example when only a custom amount is
        // paid.
        params.put("productid", productId == null ? "" : productId);
        params.put("amount", String.valueOf(amount));
        params.put("platforms", platform);
        FLApplication.getInstance().getModelManager().getModel(ApiClient.class).sendRequest(params,
                new ShareListener<byte[]>(activity, 0) {
                    @Override
                    protected void onResult(boolean success) {
                        // On failure the server's message is shown and the in-progress flag is
                        // cleared; the static order fields are left untouched.
                        if (!success) {
                            RechargeActivity.payInProgress = false;
                            Toast.makeText(activity, getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The response body is decoded as UTF-8 JSON, and its data object is the
                        // order passed on.
                        JSONObject order = JSON.parseObject(DensityUtils.bytesToString(getData(), "utf-8")).getJSONObject("data");
                        orderId = order.getString("orderid");
                        context = orderId;
                        onOrderCreated(activity, order);
                    }
                });
    }

    protected void onOrderCreated(Activity activity, JSONObject order) {
        PayReq req = new PayReq();
        req.appId = ApiConfig.wechatAppId;
        req.partnerId = order.getString("partnerid");
        req.prepayId = order.getString("prepayid");
        req.nonceStr = order.getString("noncestr");
        req.timeStamp = order.getString("timestamp");
        // The fixed package value that WeChat's app payment request takes.
        req.packageValue = "Sign=WXPay";
        req.sign = order.getString("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, ApiConfig.wechatAppId, true);
        // sendReq returns false when the request could not be handed to WeChat; only then is the
        // flag cleared here, and otherwise it stays set while WeChat handles the payment.
        if (!api.sendReq(req)) {
            RechargeActivity.payInProgress = false;
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** After a paid answer the balance is fetched again. */
    protected void onPaid() {
        FLApplication.getInstance().getModelManager().getModel(WithdrawManager.class).requestPayInfo(null);
    }
}
