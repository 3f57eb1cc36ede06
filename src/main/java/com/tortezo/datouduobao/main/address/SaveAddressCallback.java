/*
 * Adapts the save-address reply for the caller of AddressPresenter.saveAddress. Success passes the
 * saved DBAddress to the listener, and failure passes status, error code and message. With a null
 * listener the reply is dropped.
 */
package com.tortezo.datouduobao.main.address;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.bean.DBAddress;

class SaveAddressCallback extends AsyncRequest<DBAddress> {
    final AddressPresenter owner;
    final AsyncRequest listener;

    SaveAddressCallback(AddressPresenter presenter, Object obj, int timeout, AsyncRequest listener) {
        super(obj, timeout);
        this.owner = presenter;
        this.listener = listener;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            if (listener != null) {
                listener.complete(getResult());
            }
        } else if (this.listener != null) {
            this.listener.failWithCode(getStatus(), getErrorCode(), getErrorMessage());
        }
    }
}
