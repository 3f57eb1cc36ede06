/*
 * Hands the result of an address-list request on to a second AsyncRequest. On success the parsed
 * list goes to its complete; on failure the status and error message go to its fail. A null
 * callback drops the outcome.
 */
package com.tortezo.datouduobao.main.address;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.bean.DBAddress;

import java.util.List;

class AddressListCallback extends AsyncRequest<List<DBAddress>> {
    final AddressPresenter manager;
    final AsyncRequest callback;

    AddressListCallback(AddressPresenter manager, Object sender, int id, AsyncRequest call) {
        super(sender, id);
        this.manager = manager;
        callback = call;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            if (callback!= null) {
                callback.complete(getResult());
            }
        } else {
            if (callback!= null) {
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}
