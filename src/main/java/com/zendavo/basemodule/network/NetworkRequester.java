/*
 * Turns a BaseRequest into an OkHttp Request and enqueues it on one shared client, wrapping the
 * call in a RequestCall. buildRequest picks GET or POST from requestType and returns null for
 * anything it cannot build. execute turns that null into an error posted on the request.
 */
package com.zendavo.basemodule.network;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络请求入口：把 BaseRequest 组装成 OkHttp 请求并异步执行，返回结果由 RequestCall 交回请求处理
 */
public class NetworkRequester {
    /**
     * Applied separately to connect, read and write, so each phase may take up to 15 s.
     */
    public static final int TIMEOUT_MS = 15000;

    private static OkHttpClient client;

    /**
     * Synchronized lazy creation keeps a single client, and its connection pool, for all requests.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    /**
     * 异步执行请求。请求无法组装时（地址无效、不支持的请求方式）通过 postError 回调错误并返回 null
     */
    public static RequestCall execute(BaseRequest request) {
        // A null request returns null without any error callback.
        if (request == null) {
            return null;
        }
        Request okRequest = buildRequest(request);
        if (okRequest == null) {
            request.postError(new ApiException("无法组装请求: " + request.getUrl()));
            return null;
        }
        RequestCall requestCall = new RequestCall();
        requestCall.setRequest(request);
        requestCall.enqueue(getClient().newCall(okRequest));
        return requestCall;
    }

    /**
     * requestType 0 为 GET，参数拼在地址后；1 为 POST，有文件或流时用 multipart，否则用表单或 JSON 体
     */
    static Request buildRequest(BaseRequest request) {
        try {
            Request.Builder builder = new Request.Builder();
            String url = request.getUrl();
            switch (request.requestType) {
                case 0:
                    String query = request.buildUrlParamString();
                    if (!TextUtils.isEmpty(query) && !url.contains("?")) {
                        query = "?" + query.substring(1);
                    }
                    builder.url(url + query);
                    builder.get();
                    break;
                case 1:
                    builder.url(url);
                    if (request.hasFiles() || request.hasStreams()) {
                        builder.post(request.buildMultipartBody());
                    } else {
                        builder.post(request.buildRequestBody());
                    }
                    break;
                default:
                    return null;
            }
            builder.tag(request.getTag());
            // headers() replaces every header set so far with the built set.
            builder.headers(request.buildHeaders());
            return builder.build();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
