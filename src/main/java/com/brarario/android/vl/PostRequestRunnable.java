/*
 * Builds the request body when run, passes it to AsyncRequestRunnable.perform and delivers the
 * Result through AsyncRequestRunnable.notify, matching GetRequestRunnable apart from the body.
 */
package com.brarario.android.vl;

import java.io.ByteArrayOutputStream;

/**
 * POSTs reqData followed by addon on the handler's thread and reports to the callback.
 */
class PostRequestRunnable implements Runnable {

    final HttpRequestManager manager;
    final HttpRequestManager.RequestState state;
    final ResponseCallback callback;
    final String url;
    final String reqData;
    final byte[] addon;

    PostRequestRunnable(HttpRequestManager manager, HttpRequestManager.RequestState state, ResponseCallback callback,
                        String url, String reqData, byte[] addon) {
        this.manager = manager;
        this.state = state;
        this.callback = callback;
        this.url = url;
        this.reqData = reqData;
        this.addon = addon;
    }

    @Override
    public void run() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (this.reqData != null) {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] data = this.reqData.getBytes();
            body.write(data, 0, data.length);
        }
        if (this.addon != null) {
            body.write(this.addon, 0, this.addon.length);
        }
        // Either part may be null; with both null the body is an empty array rather than null,
        // e.g. reqData "a=1" and a 3-byte addon give a 6-byte body.
        AsyncRequestRunnable.Result result = AsyncRequestRunnable.perform(this.manager, this.state, this.url,
                body.toByteArray(), 0, null);
        AsyncRequestRunnable.notify(this.callback, result);
    }
}
