package com.zendavo.app;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.Utils.MiscUtils;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

/**
 * Like RawDataHandler, but "data" must be a JSON array and is re-serialised.
 */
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
            // No empty check is made here, unlike RawDataHandler.
            JSONObject rootObject = JSON.parseObject(json);

            if(!TextUtils.isEmpty(MiscUtils.getJsonString(rootObject,"data",""))){
                if (callback != null)
                {
                    // A "data" that is present but not an array throws from here out of
                    // onComplete.
                    callback.notifySuccess(rootObject.getJSONArray("data").toString().getBytes());
                }
                return;
            }else{
                if (callback != null) {
                    callback.notifyFailure(ResultCode.VLAsyncResFailed, -5, "data 不存在");
                }
                return;
            }

        }
        if (callback != null)
            callback.notifyFailure(ResultCode.VLAsyncResFailed,  getErrorCode(), getMessage());

    }

}
