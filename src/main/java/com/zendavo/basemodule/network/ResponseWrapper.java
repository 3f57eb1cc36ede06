/*
 * Wraps a server Response and exposes its body as a string, a stream or a length, returning null
 * or 0 when constructed with a null Response.
 */
package com.zendavo.basemodule.network;

import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;

/**
 * 返回结果和流的封装类
 * ResponseWrapper is a Entity which wraps the Response from Server.
 * 
 *
 */
public class ResponseWrapper {

    /**
     * 服务器返回的Response
     */
    private final Response response;

    public ResponseWrapper(Response response) {
        this.response = response;
    }

    /**
     * 得到返回值的字串，读取失败时返回null
     */
    public String getBodyString() {
        String body = null;
        if (response != null) {
            try {
                // string() reads the whole body and closes it, so the body can be consumed only
                // once; an IOException is swallowed and null returned.
                body = response.body().string();
            } catch (IOException e) {
            }
        }
        return body;
    }

    public InputStream getBodyStream() {
        InputStream body = null;
        if (response != null) {
            // The stream is returned open, and the caller is responsible for closing it.
            body = response.body().byteStream();
        }
        return body;
    }

    public long getContentLength() {
        long contentLength = 0;
        if (response != null) {
            // OkHttp reports -1 when the length is unknown.
            contentLength = response.body().contentLength();
        }

        return contentLength;
    }

    public Response getResponse() {
        return response;
    }

}
