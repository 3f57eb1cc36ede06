/*
 * Connects an OkHttp Call to a BaseRequest: enqueue runs the call asynchronously with this object
 * as its Callback, execute runs it on the calling thread, and both end in onResponse or onFailure.
 * onResponse hands the Response to request.handleResponse, and onFailure wraps the IOException in
 * an ApiException for request.postError. setRequest must therefore be called before the call
 * completes, or the result is dropped. cancel stops both the Call and the request.
 */
package com.zendavo.basemodule.network;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

/**
 * 
 * 调用OkHttp接口
 */
public class RequestCall implements Callback, Cancelable {

    protected Call call;

    protected BaseRequest request;

    protected boolean canceled;

    /**
     * Accepts only the first call; once this.call is set, later calls return false without
     * enqueueing.
     */
    public boolean enqueue(Call call) {
        if (call != null && this.call == null) {
            this.call = call;
            this.call.enqueue(this);
            return true;
        }
        return false;
    }

    /**
     * No such guard here, so the call field is replaced. Returns true once execute returns, or
     * false after an IOException has been passed to onFailure.
     */
    public boolean execute(Call call) {
        if (call != null) {
            this.call = call;
            try {
                Response response = this.call.execute();
                if (response != null) {
                    this.onResponse(this.call, response);
                }
                return true;
            } catch (IOException e) {
                this.onFailure(this.call, e);
            }
        }
        return false;
    }

    public void setRequest(BaseRequest request) {
        this.request = request;
    }

    public BaseRequest getRequest() {
        return this.request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (this.request != null) {
            request.postError(new ApiException(e));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (request != null) {
            request.handleResponse(response);
        }
    }

    @Override
    public void cancel() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        // Reflects only the attached Call, so it is false before any call is set, even if the
        // request was cancelled.
        return call != null && call.isCanceled();
    }
}
