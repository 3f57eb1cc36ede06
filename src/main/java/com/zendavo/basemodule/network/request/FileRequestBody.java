/*
 * Request body that uploads either a file or an InputStream and reports each chunk written through
 * ProgressListener. The constructors fix the declared length, taken from file.length() or from the
 * caller, and contentLength returns it unchanged. writeTo copies the source to the sink in reads
 * of at most bufferSize bytes. It adds each chunk to written and calls onProgress only when a
 * listener is set.
 */
package com.zendavo.basemodule.network.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 文件上传，主要为了有进度
 */

public class FileRequestBody extends RequestBody {

    // 待上传的输入流
    private InputStream stream;
    // 待上传的文件
    private File file;
    // 媒体类型
    private MediaType contentType;
    // 进度回调接口
    private ProgressListener listener;
    // 每次读取的字节数
    private int bufferSize = 1024;
    // 长度
    private long length;
    /**
     * Bytes sent in the current writeTo call. It is reset to 0 at the start of each call and
     * counted only when a listener is set.
     */
    private long written;
    /**
     * 构造函数，赋值
     *
     * @param contentType 媒体类型
     * @param file        待上传的文件
     */
    public FileRequestBody(MediaType contentType, File file) {
        this.contentType = contentType;
        this.file = file;
        if (file != null) {
            // File.length() gives 0 for a missing file, so such a body declares length 0.
            length = file.length();
        }
    }

    /**
     * 构造函数，赋值
     *
     * @param contentType 媒体类型
     * @param file        待上传的文件
     * @param listener    回调接口
     */
    public FileRequestBody(MediaType contentType, File file, ProgressListener listener) {
        this.contentType = contentType;
        this.file = file;
        if (file != null) {
            length = file.length();
        }
        this.listener = listener;
    }

    /**
     * 构造函数，赋值
     *
     * @param contentType 媒体类型
     * @param stream      待上传的输入流
     * @param length      长度
     * @param listener    回调接口
     */
    public FileRequestBody(MediaType contentType, InputStream stream, long length, ProgressListener listener) {
        this.contentType = contentType;
        this.stream = stream;
        this.listener = listener;
        // The length is taken from the caller and never checked against the stream.
        this.length = length;
    }

    /**
     * 返回媒体类型
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return contentType;
    }

    /**
     * 重写进行写入
     *
     * @param sink BufferedSink
     * @throws IOException 异常
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // 记录总共写入多少字节
        Source source = null;
        try {
            written = 0;
            if (file != null && file.exists()) {
                source = Okio.source(file);
            }
            // When both a readable file and a stream are set, the stream replaces the file source;
            // with neither, nothing is written.
            if (stream != null) {
                source = Okio.source(stream);
            }
            if (source != null) {
                Buffer buf = new Buffer();
                for (long readCount = 0; (readCount = source.read(buf, bufferSize)) != -1; ) {
                    sink.write(buf, readCount);
                    if (listener != null) {
                        written += readCount;
                        // done is true only when written equals the declared length. For example,
                        // a 2500-byte file read in full 1024-byte chunks reports 1024, 2048 and
                        // 2500, with done on the third call.
                        listener.onProgress(written, contentLength(), written == contentLength());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Non-I/O failures are wrapped, so callers of writeTo only ever see IOException.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            if (source != null) {
                // Closing the Okio source also closes a wrapped InputStream, so a body built on a
                // stream cannot be written a second time.
                source.close();
            }
        }
    }

    /**
     * 进度监听接口
     */
    public interface ProgressListener {
        void onProgress(long writeSize, long totalSize, boolean done);
    }
    /**
     * Returns the declared length.
     */
    @Override
    public long contentLength() throws IOException {
        return length;
    }
}
