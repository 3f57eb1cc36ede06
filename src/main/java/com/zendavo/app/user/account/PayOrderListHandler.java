/*
 * Decodes the recharge-order list for WalletService.getPayOrders. The UTF-8 body is parsed as
 * JSON, the array under "data" is bound to PayOrderBean, and that list is passed to the listener.
 */
package com.zendavo.app.user.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.user.bean.PayOrderBean;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

import java.util.List;

class PayOrderListHandler extends ShareListener<byte[]>{
    final WalletService owner;
    final ShareListener callback;

    PayOrderListHandler(WalletService owner, Object tag, int flags, ShareListener callback){
        super(tag, flags);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if(success){
            String json=DensityUtils.bytesToString(getData(),"utf-8");
            JSONObject jsonObject= JSON.parseObject(json);
            // A successful request whose body lacks "data" is reported as a failure with the fixed
            // format-error text and the request's result code.
            if(jsonObject.containsKey("data")){
                List<PayOrderBean> payOrderBeen= JSON.parseArray(jsonObject.getJSONArray("data").toString(),
                        PayOrderBean.class);
                if(callback!=null){
                    callback.notifySuccess(payOrderBeen);
                }
            }else{
                if(callback!=null){
                    callback.notifyFailure(getResultCode(),"数据格式错误");
                }
            }
        }else{
            // Failed requests keep the framework's result code and message, and a null callback
            // silently drops them.
            if(callback!=null){
                callback.notifyFailure(getResultCode(),getMessage());
            }
        }
    }
}
