/*
 * Task that downloads the whole body at a URL into memory and reports the bytes, or the failure,
 * to an optional listener. The network calls block whichever thread runs execute.
 */
package com.brarario.android.vl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class UrlDownloadTask extends ActivityTask {

    final String url;
    final ShareListener callback;

    UrlDownloadTask(String url, ShareListener callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected void execute(boolean runUiThread) {
        InputStream is = null;
        HttpURLConnection urlConnection = null;

        try {
            URL actualUrl = new URL(url);
            // The cast assumes an http or https URL. Any other scheme throws a ClassCastException,
            // which ends in the failure callback.
            urlConnection = (HttpURLConnection) actualUrl.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            is = urlConnection.getInputStream();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads chunks of up to 1024 bytes until read returns -1. For example, a 2500-byte
            // body may arrive as 1024, 1024 and 452.
            for (; ; ) {
                int readBytes = is.read(buffer);
                if (readBytes < 0)
                    break;
                os.write(buffer, 0, readBytes);
            }
            byte[] sourceIcon = os.toByteArray();
            if (callback != null)
                callback.notifySuccess(sourceIcon);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a malformed URL or an HTTP error status raised from
            // getInputStream, is reported with the exception's message, which may be null.
            if (callback != null)
                callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, e.getMessage());
        } finally {
            // Cleanup runs on both paths, and close errors are ignored so they cannot replace the
            // result already reported.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
