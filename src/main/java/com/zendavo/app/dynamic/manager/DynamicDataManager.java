package com.zendavo.app.dynamic.manager;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.dynamic.bean.DynamicBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Model;
import com.brarario.android.vl.ShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the user's dynamics feed (l_DynamicList, first page) and reloads it on request.
 */
public class DynamicDataManager extends Model {

    private List<DynamicBean> dynamics = new ArrayList<>();

    public List<DynamicBean> getDynamics() {
        return dynamics;
    }

    /**
     * Fetches the feed; on success the kept list is replaced. The flag is the caller's refresh
     * flag: every call loads the first page again.
     */
    public void requestDynamics(boolean refresh, final ShareListener<Object> callback) {
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.CMD, "l_DynamicList");
        params.put("pageindex", "1");
        RequestHelper.newCall(new StringRequest(1, false, params, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                List<DynamicBean> list = JSON.parseArray(response, DynamicBean.class);
                dynamics = list == null ? new ArrayList<DynamicBean>() : list;
                if (callback != null) callback.notifySuccess();
            }

            @Override
            public void onError(ApiException exception, int status, String msg, String response) {
                if (callback != null) callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, status, msg);
            }
        }));
    }
}
