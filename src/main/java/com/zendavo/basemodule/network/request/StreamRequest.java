/*
 * Gives the raw response byte stream to callback.onCached on the thread that calls handleResponse,
 * without going through postTask. Only a null response is reported, as error code 1. Nothing here
 * closes the stream or the body, so the receiver must read and close it.
 */
package com.zendavo.basemodule.network.request;

import okhttp3.Response;
import okhttp3.ResponseBody;

import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.BaseRequest;
import com.zendavo.basemodule.network.ResponseListener;

import java.io.InputStream;

/**
 * 输入流请求类
 * <p>
 * 该类将返回输入流给回调
 * </p>
 */
public class StreamRequest extends BaseRequest<InputStream> {

    public StreamRequest(String url, ResponseListener listener) {
        this(0, url, listener);
    }

    public StreamRequest(int method, String url, ResponseListener listener) {
        super(method, url, listener);
    }

    @Override
    public void handleResponse(Response response) {
        if (callback != null) {
            if (response == null) {
                postError(new ApiException("", 1));
                return;
            }

            ResponseBody responseBody = response.body();
            InputStream stream = responseBody.byteStream();
            callback.onCached(stream);
        }
    }

}
