/*
 * Reads the whole response body as text and posts it through DeliverStringRunnable to a
 * StringCallback, or posts DeliverStringErrorRunnable to its onError. A null response gives error
 * code 1 and a failed read gives code 2. The listener is held in this class, and the base class
 * receives null. With no listener, nothing is read or posted.
 */
package com.zendavo.basemodule.network.request;

import okhttp3.Response;

import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.BaseRequest;

import java.io.IOException;

/**
 * 基础请求类 返回为字符串
 * <p>
 * 该类使用 {@link StringCallback } 回调
 * </p>
 *
 */
public class StringRequest extends BaseRequest<String> {

    /**
     * Package-private so the deliver runnables can call it.
     */
    StringCallback listener;

    public StringRequest(String url, StringCallback listener) {
        this(0, url, listener);
    }

    public StringRequest(int method, String url, StringCallback listener) {
        super(method, url, null);

        this.listener = listener;
    }

    @Override
    public void handleResponse(Response response) {
        if (listener != null) {
            if (response == null) {
                postError(new ApiException("", 1));
                return;
            }
            String contents = parseString(response);
            // An empty body reads as "" rather than null, so it is delivered as a success.
            if (contents == null) {
                postError(new ApiException("", 2));
            } else {
                deliverString(contents);
            }
        }
    }

    protected String parseString(Response response) {
        String contents = null;
        if (response != null) {
            try {
                contents = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return contents;
    }

    /**
     * onSuccess is called once, when the posted task runs.
     */
    protected void deliverString(String contents) {
        postTask(new DeliverStringRunnable(this, contents));
    }

    @Override
    public void postError(ApiException e) {
        if (listener != null) {
            postTask(new DeliverStringErrorRunnable(this, e));
        }
    }
}
