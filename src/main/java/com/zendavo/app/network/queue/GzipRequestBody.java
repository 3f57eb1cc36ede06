package com.zendavo.app.network.queue;

import c.al;
import c.au;

import java.io.IOException;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Wraps a body so it is gzip-compressed while being written, keeping the original content type.
 */
class GzipRequestBody extends au {
    final au body;
    final HttpClientManager.LoggingInterceptor interceptor;

    GzipRequestBody(HttpClientManager.LoggingInterceptor interceptor, au requestBody) {
        this.interceptor = interceptor;
        this.body = requestBody;
    }

    @Override
    public al a() {
        return this.body.a();
    }

    @Override
    public long b() {
        // The compressed size is unknown before writing, so -1 is reported and the body is sent
        // chunked.
        return -1;
    }

    @Override
    public void a(BufferedSink bufferedSink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(bufferedSink));
        this.body.a(gzipSink);
        // Closing the gzip sink writes the gzip trailer; without it the body would be truncated.
        gzipSink.close();
    }
}
