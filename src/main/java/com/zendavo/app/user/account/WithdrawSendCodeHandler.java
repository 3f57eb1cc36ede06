/*
 * Interprets the reply to WithdrawManager.withdraw. The UTF-8 body is logged and parsed with
 * org.json. Its "status" field then picks success, a failure carrying the server's description, or
 * a generic send-failed-please-retry failure.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

import org.json.JSONException;
import org.json.JSONObject;

class WithdrawSendCodeHandler extends ShareListener<byte[]>{
    final WithdrawManager owner;
    final ShareListener callback;

    WithdrawSendCodeHandler(WithdrawManager owner, Object tag, int flags, ShareListener callback){
        super(tag, flags);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if(success){
            String json=DensityUtils.bytesToString(getData(),"utf-8");
            Checks.log(json, new Object[0]);
            // If the body is not valid JSON, the exception is only printed and jsonObject is still
            // null when optInt reads it.
            JSONObject jsonObject=null;
            try {
                jsonObject=new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Falls back to -2 when "status" is absent, which lands in the default branch.
            int status=DensityUtils.optInt(jsonObject,"status",-2);
            switch (status){
                case 1:
                    if(callback!=null){
                        callback.notifySuccess();
                    }
                    break;
                // Status 2 uses the server's "description" when present, or else the generic retry
                // text.
                case 2:
                    if(callback!=null){
                        String description=DensityUtils.optString(jsonObject,"description","发送失败，请重试");
                        callback.notifyFailure(getResultCode(),description);
                    }
                    break;
                default:
                    if(callback!=null){
                        callback.notifyFailure(getResultCode(),"发送失败，请重试");
                    }
                    break;
            }
        }else{
            // Transport failures always show the generic retry text; the framework's message is
            // not passed on.
            if(callback!=null){
                callback.notifyFailure(getResultCode(),"发送失败，请重试");
            }
        }
    }
}
