/*
 * A Model that pages through the l_DynamicList API. It keeps the items loaded so far, the last
 * page number fetched, and the server's hasnextpage flag. DynamicsFragment reads getDynamics() and
 * getHasNextPage() only after the callback reports success.
 */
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
 * Holds the user's dynamics feed (l_DynamicList) page by page.
 */
public class DynamicDataManager extends Model {

    /**
     * On refresh this field is replaced with a new list, not cleared, so a reference obtained
     * earlier keeps its old rows.
     */
    private List<DynamicBean> dynamics = new ArrayList<>();
    /**
     * The last page that loaded; 0 until the first success.
     */
    private int pageIndex = 0;
    /** The last answer's hasnextpage: 0 when that page was the last. */
    private int hasNextPage = 1;

    public List<DynamicBean> getDynamics() {
        return dynamics;
    }

    public int getHasNextPage() {
        return hasNextPage;
    }

    /**
     * A refresh loads the first page and replaces the kept list; otherwise the next page is
     * appended to it.
     */
    public void requestDynamics(final boolean refresh, final ShareListener<Object> callback) {
        // Worked example: after a refresh succeeds, pageIndex is 1, so the next non-refresh call
        // asks for page 2. A refresh always asks for page 1.
        final int page = refresh ? 1 : pageIndex + 1;
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.CMD, "l_DynamicList");
        params.put("pageindex", String.valueOf(page));
        RequestHelper.newCall(new StringRequest(1, false, params, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                List<DynamicBean> list = JSON.parseArray(response, DynamicBean.class);
                // The list is reset only after the answer arrives, so if the refresh fails the old
                // rows stay in place.
                if (refresh) dynamics = new ArrayList<>();
                // A null parse adds nothing. After a refresh, that leaves an empty list.
                if (list != null) dynamics.addAll(list);
                // The page counter moves only on success, so retrying after an error asks for the
                // same page again.
                pageIndex = page;
                // hasnextpage is read from the raw body, not the parsed list. fastjson's
                // getIntValue gives 0 when the key is missing, which counts as a last page.
                hasNextPage = JSON.parseObject(getRawResponse()).getIntValue("hasnextpage");
                if (callback != null) callback.notifySuccess();
            }

            @Override
            public void onError(ApiException exception, int status, String msg, String response) {
                // Failures keep the list, the page index and hasNextPage unchanged.
                if (callback != null) callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, status, msg);
            }
        }));
    }
}
