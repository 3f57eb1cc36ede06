/*
 * Runs a single HTTP request and reports the outcome. run builds the body from reqData, calls
 * perform, and maps the Result onto the task callback. perform marks the request state as running
 * and does the GET or POST, optionally unzipping and reporting progress. It then turns the HTTP
 * status or exception into a result code. At the end it marks the state done, removes it from the
 * manager's request map and notifies every callback attached to the state. All state and map
 * changes are made while holding the manager's lock.
 */
package com.brarario.android.vl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Runs one request of HttpRequestManager on its own thread (POST when reqData is set, else GET)
 * and reports to the task callback and to the callbacks added with addCallback.
 */
class AsyncRequestRunnable implements Runnable {

    final HttpRequestManager manager;
    final String reqData;
    final ShareListener<Object> taskCallback;
    final HttpRequestManager.RequestState state;
    final String url;
    final boolean couldBeCanceled;
    final int connectTimeout;
    final HttpRequestManager.ProgressListener progressListener;

    AsyncRequestRunnable(HttpRequestManager manager, String reqData, ShareListener<Object> taskCallback,
                         HttpRequestManager.RequestState state, String url, boolean couldBeCanceled,
                         int connectTimeout, HttpRequestManager.ProgressListener progressListener) {
        this.manager = manager;
        this.reqData = reqData;
        this.taskCallback = taskCallback;
        this.state = state;
        this.url = url;
        this.couldBeCanceled = couldBeCanceled;
        this.connectTimeout = connectTimeout;
        this.progressListener = progressListener;
    }

    @Override
    public void run() {
        // Encoded with the platform default charset; a null reqData means no body and therefore a
        // GET.
        byte[] body = this.reqData == null ? null : this.reqData.getBytes();
        Result result = perform(this.manager, this.state, this.url, body, this.connectTimeout, this.progressListener);
        if (this.taskCallback != null) {
            // Only RESULT_OK counts as success; failures, errors and timeouts all reach
            // notifyFailure with their code and message.
            if (result.code == HttpRequestManager.RequestState.RESULT_OK) {
                this.taskCallback.notifySuccess(result.data);
            } else {
                this.taskCallback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, result.code, result.message);
            }
        }
    }

    static class Result {
        int code;
        byte[] data;
        String message;
    }

    /**
     * Sends the request, marks the state done and notifies the callbacks added to the state.
     */
    static Result perform(HttpRequestManager manager, HttpRequestManager.RequestState state, String url,
                          byte[] body, int connectTimeout, HttpRequestManager.ProgressListener progressListener) {
        Result result = new Result();
        // Status changes and the requests map are shared with HttpRequestManager, so they are made
        // under its lock.
        synchronized (manager) {
            state.status = HttpRequestManager.RequestState.STATUS_RUNNING;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Zero or a negative value keeps the connection's default connect timeout.
            if (connectTimeout > 0) {
                conn.setConnectTimeout(connectTimeout);
            }
            conn.setRequestProperty("User-Agent", manager.userAgent);
            conn.setRequestProperty("Accept", manager.accept);
            conn.setRequestProperty("Accept-Encoding", manager.encoding);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.close();
            }
            int status = conn.getResponseCode();
            // Statuses of 400 and up are read from the error stream, which can be null; the body
            // is then empty.
            InputStream is = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // The body is unzipped only when the server declares gzip, so data always holds the
            // decoded bytes.
            if (is != null && "gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                is = new GZIPInputStream(is);
            }
            // Content length is -1 when the server sends none, and progress listeners then get -1
            // as the total.
            int total = conn.getContentLength();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (is != null) {
                byte[] buffer = new byte[4096];
                int n;
                // Progress is reported after each read with the running byte count. For example, a
                // 10000-byte body read in full 4096-byte chunks reports 4096, 8192, then 10000.
                while ((n = is.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    if (progressListener != null) {
                        progressListener.onProgress(out.size(), total);
                    }
                }
                is.close();
            }
            result.data = out.toByteArray();
            // Only 2xx statuses count as OK; any other status keeps the body but fails with "http
            // status N".
            if (status >= 200 && status < 300) {
                result.code = HttpRequestManager.RequestState.RESULT_OK;
            } else {
                result.code = HttpRequestManager.RequestState.RESULT_FAILED;
                result.message = "http status " + status;
            }
        } catch (SocketTimeoutException e) {
            // Timeouts get their own code so callers can tell them from other I/O or URL errors.
            result.code = HttpRequestManager.RequestState.RESULT_TIMEOUT;
            result.message = e.toString();
        } catch (Exception e) {
            result.code = HttpRequestManager.RequestState.RESULT_ERROR;
            result.message = e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        List<ResponseCallback> callbacks;
        synchronized (manager) {
            // The state leaves the map when it is done. The callbacks are copied under the lock,
            // so they are called outside it, and ones added during notification do not change this
            // loop.
            state.status = HttpRequestManager.RequestState.STATUS_DONE;
            manager.requests.remove(state.requestId);
            callbacks = state.callbacks == null ? null : new ArrayList<ResponseCallback>(state.callbacks);
        }
        if (callbacks != null) {
            for (ResponseCallback callback : callbacks) {
                notify(callback, result);
            }
        }
        return result;
    }

    static void notify(ResponseCallback callback, Result result) {
        if (callback == null) {
            return;
        }
        if (result.code == HttpRequestManager.RequestState.RESULT_OK) {
            // The data is set before onSucceed so the callback can read it inside that call.
            callback.setResult(result.data);
            callback.onSucceed();
        } else {
            callback.onFailed(result.code, result.message);
        }
    }
}
