/*
 * Wraps another request body and gzip-compresses it as it is written, keeping the wrapped body's
 * content type.
 */
package com.zendavo.app.network.queue;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

class GzipRequestBody extends RequestBody {
    final RequestBody body;
    final HttpClientManager.LoggingInterceptor interceptor;

    GzipRequestBody(HttpClientManager.LoggingInterceptor interceptor, RequestBody requestBody) {
        this.interceptor = interceptor;
        this.body = requestBody;
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public long contentLength() {
        // The compressed size is unknown until the body has been written, so -1 is reported and
        // OkHttp sends the body without a fixed Content-Length.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(bufferedSink));
        this.body.writeTo(gzipSink);
        // Closing finishes the gzip stream by writing its trailer; without it the receiver would
        // get truncated compressed data.
        gzipSink.close();
    }
}
