/*
 * Thin wrapper over one AsyncHttpClient: request sends a POST with form parameters and fetch sends
 * a GET, and both wrap the ShareListener in Handler. Handler turns the library's success and
 * failure callbacks into notifySuccess with the raw body or notifyFailure with VLAsyncResFailed
 * and the HTTP status.
 */
package com.brarario.android.vl;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * HTTP请求: 结果以 byte[] 交给 ShareListener
 */
public class HttpRequester {

    /**
     * One client per HttpRequester, reused for every request this instance makes.
     */
    private final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * POST 表单参数
     */
    public void request(String url, RequestParams params, ShareListener<byte[]> callback) {
        this.client.post(url, params, new Handler(callback));
    }

    /**
     * GET 原始数据. 三个开关(缓存、压缩、重试)本类不使用, 调用方均传 false
     */
    public void fetch(String url, boolean useCache, boolean compressed, boolean retry, ShareListener<byte[]> callback) {
        // Only url and callback are used here.
        this.client.get(url, new Handler(callback));
    }

    static class Handler extends AsyncHttpResponseHandler {

        final ShareListener<byte[]> callback;

        Handler(ShareListener<byte[]> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // With a null callback the response is dropped without notice.
            if (this.callback != null) {
                this.callback.notifySuccess(responseBody);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            if (this.callback != null) {
                // When the library supplies no Throwable the message falls back to the status,
                // e.g. status 404 with a null error gives "http 404".
                this.callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, statusCode,
                        error == null ? "http " + statusCode : error.toString());
            }
        }
    }
}
