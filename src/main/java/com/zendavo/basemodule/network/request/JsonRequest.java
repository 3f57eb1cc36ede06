/*
 * Fetches a response, parses the whole body as a JSONObject and posts it through
 * DeliverJsonRunnable to the callback's onCached. A null response posts error code 1, and a read
 * or JSON failure posts code 2. Both go through postError, which posts DeliverJsonErrorRunnable to
 * onError. No errno check is made, and with no callback the body is never read.
 */
package com.zendavo.basemodule.network.request;

import okhttp3.Response;

import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.BaseRequest;
import com.zendavo.basemodule.network.ResponseListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 请求类
 */
public class JsonRequest extends BaseRequest<JSONObject> {

    public JsonRequest(String url, ResponseListener listener) {
        this(0, url, listener);
    }

    public JsonRequest(int method, String url, ResponseListener listener) {
        super(method, url, listener);
    }

    @Override
    public void handleResponse(Response response) {
        if (callback != null) {
            if (response == null) {
                postError(new ApiException("", 1));
                return;
            }
            JSONObject json = null;
            Exception err = null;
            try {
                // An empty body or one that is not a JSON object throws JSONException and ends as
                // code 2.
                json = new JSONObject(response.body().string());
            } catch (JSONException | IOException e) {
                err = e;
            }

            if (err != null) {
                postError(new ApiException("", 2));
            } else {
                deliverJsonResponse(json);
            }
        }
    }

    protected void deliverJsonResponse(JSONObject json) {
        postTask(new DeliverJsonRunnable(this, json));
    }

    @Override
    public void postError(ApiException e) {
        if (callback != null) {
            postTask(new DeliverJsonErrorRunnable(this, e));
        }
    }

}
