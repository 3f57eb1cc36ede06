/*
 * Pulls the "data" array out of a JSON response and passes its serialized bytes to the wrapped
 * callback. ApiClient.sendJsonArrayRequest places it on top of JsonStatusHandler, so with success
 * true it only sees bodies whose status was 1. Failures from that layer arrive with success false
 * and are forwarded with their own error code and message.
 */
package com.zendavo.app;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.Utils.MiscUtils;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

class JsonArrayHandler extends ShareListener<byte[]>
{
    final ApiClient apiClient;
    final ShareListener callback;

    JsonArrayHandler(ApiClient apiClient, Object uiNotifier, int asyncFlags, ShareListener callback)
    {
        super(uiNotifier, asyncFlags);
        this.apiClient = apiClient;
        this.callback = callback;

    }

    @Override
    protected void onResult(boolean success)
    {
        if (success)
        {
            String json = DensityUtils.bytesToString(getData(), "utf-8");
            // An empty or malformed body, or a "data" that is not an array, is reported as a failure.
            byte[] arrayBytes = null;
            try {
                JSONObject rootObject = JSON.parseObject(json);
                // getJsonString with an empty default rejects a missing or empty "data".
                // getJSONArray then requires an array, and any parse or type error lands in the
                // catch.
                if(!TextUtils.isEmpty(MiscUtils.getJsonString(rootObject,"data",""))){
                    // For example, a body of {"status":1,"data":[1,2]} yields the bytes of
                    // "[1,2]", encoded in the platform default charset.
                    arrayBytes = rootObject.getJSONArray("data").toString().getBytes();
                }
            } catch (Exception e) {
                arrayBytes = null;
            }

            if(arrayBytes != null){
                if (callback != null)
                {
                    callback.notifySuccess(arrayBytes);
                }
                return;
            }else{
                if (callback != null) {
                    // Code -5 marks a missing or non-array "data". It is separate from the -3 and
                    // -4 codes the status handlers use.
                    callback.notifyFailure(ResultCode.VLAsyncResFailed, -5, "data 不存在");
                }
                return;
            }

        }
        // Reached only when success is false; the code and message come from getErrorCode and
        // getMessage.
        if (callback != null)
            callback.notifyFailure(ResultCode.VLAsyncResFailed,  getErrorCode(), getMessage());

    }

}
