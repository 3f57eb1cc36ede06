/*
 * Forwarding source that keeps a running byte total and reports it after every read. For example,
 * reads of 2048, 2048 and then -1 report 2048, 4096, and then 4096 with isDone true.
 */
package com.zendavo.basemodule.network.request;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

 class ProgressSource extends ForwardingSource {
    // 当前读取字节数
    long totalRead = 0;
    final ProgressResponseBody responseBody;

    ProgressSource(final ProgressResponseBody responseBody, Source delegate) {
        super(delegate);
        this.responseBody = responseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        // 增加当前读取的字节数，如果读取完成了bytesRead会返回-1
        totalRead += read != -1 ? read : 0;
        // 回调，如果contentLength()不知道长度，会返回-1
        responseBody.listener.onDownloadProgress(totalRead, responseBody.responseBody.contentLength(), read == -1);
        return read;
    }
}
