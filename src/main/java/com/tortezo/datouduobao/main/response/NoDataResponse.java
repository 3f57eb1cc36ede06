/*
 * Completes the wrapped callback with no payload on any successful response and never reads the
 * body. On failure it passes the error message under the generic failed status. With a null
 * callback the outcome is dropped.
 */
package com.tortezo.datouduobao.main.response;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.ResultStatus;

class NoDataResponse extends AsyncRequest<String> {
    final UserApi owner;
    final AsyncRequest callback;

    NoDataResponse(UserApi manager, Object sender, int id, AsyncRequest call) {
        super(sender, id);
        owner = manager;
        callback = call;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            if (callback!= null) {
                callback.complete();
            }
        } else {
            if (callback!= null) {
                callback.fail(ResultStatus.DTAsyncResFailed, getErrorMessage());
            }
        }
    }
}
