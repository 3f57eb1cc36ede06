/*
 * Request whose response is converted to the listener's type. Errors go through postError, and a
 * successful result is wrapped in DeliverResultRunnable and handed to postTask.
 */
package com.zendavo.basemodule.network.request;

import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.BaseRequest;
import com.zendavo.basemodule.network.GenericTypes;
import com.zendavo.basemodule.network.ResponseListener;
import com.zendavo.basemodule.network.support.JsonParser;

import java.io.IOException;

import okhttp3.Response;

/**
 * 通用请求类
 * <p>
 * 默认以 POST 表单发送参数。HTTP 状态不是 2xx 时回调 onError；否则按回调的泛型类型解析返回内容
 * （String 或无法得知类型时直接给出字符串，其他类型按 JSON 解析）后回调 onSuccess
 * </p>
 */
public class RequestParams<T> extends BaseRequest<T> {

    public RequestParams(String url, ResponseListener<T> listener) {
        // Method 1 is built as POST by NetworkRequester.
        this(1, url, listener);
    }

    public RequestParams(int method, String url, ResponseListener<T> listener) {
        super(method, url, listener);
    }

    @Override
    public void handleResponse(Response response) {
        if (response == null) {
            postError(new ApiException("返回为空", ApiException.ErrorType.NETWORK));
            return;
        }
        if (callback == null) {
            // With no callback the body is not read, but the response is still closed to release
            // the connection.
            response.close();
            return;
        }
        if (!response.isSuccessful()) {
            response.close();
            // Non-2xx codes are reported as a SERVER error without reading the body; for example,
            // 404 gives "HTTP 404".
            postError(new ApiException("HTTP " + response.code(), ApiException.ErrorType.SERVER));
            return;
        }
        String body;
        try {
            body = response.body().string();
        } catch (IOException e) {
            postError(new ApiException(e, ApiException.ErrorType.NETWORK));
            return;
        }
        Object result;
        // The type argument is taken from the callback's concrete class, so a listener declared as
        // a subclass of ResponseListener<Foo> parses into Foo. When no type is found, the raw
        // string is delivered.
        Class<?> clazz = GenericTypes.resolveTypeArgument(callback.getClass(), ResponseListener.class);
        if (clazz == null || clazz == String.class) {
            result = body;
        } else {
            try {
                result = JsonParser.parse(body, clazz);
            } catch (RuntimeException e) {
                postError(new ApiException("解析失败", e));
                return;
            }
        }
        postTask(new DeliverResultRunnable(this, result));
    }
}
