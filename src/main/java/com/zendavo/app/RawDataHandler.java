/*
 * Extracts the "data" field from a response that has already passed JsonStatusHandler and passes
 * its text, as bytes, to the wrapped callback; ApiClient.sendDataRequest sets this up. A missing
 * or empty "data" fails with code -5. A failure from the layer below, or an empty body, is
 * forwarded with getErrorCode and getMessage.
 */
package com.zendavo.app;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.Utils.MiscUtils;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

class RawDataHandler extends ShareListener<byte[]>
{
    final ApiClient apiClient;
    final ShareListener callback;

    RawDataHandler(ApiClient apiClient, Object uiNotifier, int asyncFlags, ShareListener callback)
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
            // An empty body falls through to the final notifyFailure.
            if(!TextUtils.isEmpty(json)) {

                JSONObject rootObject = JSON.parseObject(json);

                // With "" as the default, both a missing and an empty "data" take the -5 branch.
                if(!TextUtils.isEmpty(MiscUtils.getJsonString(rootObject,"data",""))){
                    if (callback != null)
                    {
                        // getString gives the value as text whether it is an object, an array or a
                        // scalar. For example, {"data":{"id":5}} yields the bytes of {"id":5}.
                        callback.notifySuccess(rootObject.getString("data").getBytes());
                    }
                    return;
                }else {
                    if (callback != null) {
                        callback.notifyFailure(ResultCode.VLAsyncResFailed, -5, "data 不存在");
                    }
                    return;
                }
            }
        }
        // Reached when success is false or the body is empty.
        if (callback != null)
            callback.notifyFailure(ResultCode.VLAsyncResFailed,  getErrorCode(), getMessage());

    }

}
