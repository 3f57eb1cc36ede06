/*
 * Wraps one GET as a Runnable: run passes the stored manager, state and url to
 * AsyncRequestRunnable.perform, then hands the returned Result and the callback to
 * AsyncRequestRunnable.notify.
 */
package com.brarario.android.vl;

/**
 * GETs the url on the handler's thread and reports to the callback.
 */
class GetRequestRunnable implements Runnable {

    final HttpRequestManager manager;
    final HttpRequestManager.RequestState state;
    final ResponseCallback callback;
    final String url;

    GetRequestRunnable(HttpRequestManager manager, HttpRequestManager.RequestState state, ResponseCallback callback,
                       String url) {
        this.manager = manager;
        this.state = state;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        // The null body slot is the only difference from PostRequestRunnable, which fills it with
        // its concatenated bytes.
        AsyncRequestRunnable.Result result = AsyncRequestRunnable.perform(this.manager, this.state, this.url,
                null, 0, null);
        AsyncRequestRunnable.notify(this.callback, result);
    }
}
