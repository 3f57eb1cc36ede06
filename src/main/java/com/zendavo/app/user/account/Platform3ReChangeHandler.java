/*
 * Decodes the product list for WalletService.getPlatform3ReChanges. The UTF-8 body is parsed as
 * JSON, the "data" array is bound to ReChangeBean, and the list goes to the listener.
 */
package com.zendavo.app.user.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.user.bean.ReChangeBean;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

import java.util.List;

class Platform3ReChangeHandler extends ShareListener<byte[]>{
    final WalletService owner;
    final ShareListener callback;

    Platform3ReChangeHandler(WalletService owner, Object tag, int flags, ShareListener callback){
        super(tag, flags);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if(success){
            String json=DensityUtils.bytesToString(getData(),"utf-8");
            JSONObject jsonObject= JSON.parseObject(json);
            // No "data" key means a format-error failure with the request's result code, even
            // though the request succeeded.
            if(jsonObject.containsKey("data")){
                List<ReChangeBean> reChangeBeen= JSON.parseArray(jsonObject.getJSONArray("data").toString(),
                        ReChangeBean.class);
                if(callback!=null){
                    callback.notifySuccess(reChangeBeen);
                }
            }else{
                if(callback!=null){
                    callback.notifyFailure(getResultCode(),"数据格式错误");
                }
            }
        }else{
            // Transport or server failure forwards the framework's result code and message, and a
            // null callback receives nothing.
            if(callback!=null){
                callback.notifyFailure(getResultCode(),getMessage());
            }
        }
    }
}
