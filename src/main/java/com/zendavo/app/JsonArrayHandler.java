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
            // An empty or malformed body leaves rootObject null and is reported as a failure.
            JSONObject rootObject = null;
            try {
                rootObject = JSON.parseObject(json);
            } catch (Exception e) {
                rootObject = null;
            }

            if(rootObject != null && !TextUtils.isEmpty(MiscUtils.getJsonString(rootObject,"data",""))){
                byte[] arrayBytes = null;
                try {
                    arrayBytes = rootObject.getJSONArray("data").toString().getBytes();
                } catch (Exception e) {
                    arrayBytes = null;
                }
                if (arrayBytes == null) {
                    if (callback != null) {
                        callback.notifyFailure(ResultCode.VLAsyncResFailed, -5, "data 格式错误");
                    }
                    return;
                }
                if (callback != null)
                {
                    // A "data" that is present but not an array is reported as a failure above.
                    callback.notifySuccess(arrayBytes);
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
