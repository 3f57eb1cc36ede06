/*
 * Wraps an OkHttp response body so that each read from its source is counted by a ProgressSource
 * and reported to a DownloadProgressListener. contentType and contentLength come straight from the
 * wrapped body. source() builds the buffered, counting source on the first call and returns that
 * same instance afterwards. As a result, byteStream and repeated source calls share one buffer and
 * one running total.
 */
package com.zendavo.basemodule.network.request;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    // 实际的待包装响应体
    final ResponseBody responseBody;
    // 进度回调接口
    final DownloadProgressListener listener;
    // 包装完成的BufferedSource
    private BufferedSource bufferedSource;

    /**
     * 构造函数，赋值
     * @param responseBody 待包装的响应体
     * @param listener 回调接口
     */
    public ProgressResponseBody(ResponseBody responseBody, DownloadProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    /**
     * 重写调用实际的响应体的contentType
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     * @return contentLength
     */
    @Override
    public long contentLength() {
        // May be -1 when the wrapped body has no known length.
        return responseBody.contentLength();
    }

    /**
     * 重写进行包装source
     * @return BufferedSource
     */
    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * 包装
     * @param source Source
     * @return Source
     */
    private Source wrapSource(Source source) {
        return new ProgressSource(this, source);
    }

    /**
     * 下载进度监听接口
     */
    public interface DownloadProgressListener {
        /**
         * totalBytes can be -1. isDone is true on the read that returns -1.
         */
        void onDownloadProgress(long currentBytes, long totalBytes, boolean isDone);
    }

}
