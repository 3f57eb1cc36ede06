package com.tortezo.datouduobao.main.response;

import com.tortezo.datouduobao.core.AsyncRequest;

/**
 * Binding needs no reply data. A successful request calls the callback's complete() with no
 * result, and a failure passes on the status and message.
 */
class BindAddressHandler extends AsyncRequest<String> {
    final UserApi owner;
    final AsyncRequest callback;

    BindAddressHandler(UserApi owner, Object tag, int cacheType, AsyncRequest callback) {
        super(tag, cacheType);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            if (callback != null) {
                callback.complete();
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}
