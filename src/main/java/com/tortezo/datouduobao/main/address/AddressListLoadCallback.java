/*
 * Receives the address list from the presenter, redraws the list view with it, then forwards the
 * outcome to the optional listener that started the load.
 */
package com.tortezo.datouduobao.main.address;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.bean.DBAddress;

import java.util.List;

class AddressListLoadCallback extends AsyncRequest<List<DBAddress>> {
    final AddressListView owner;
    final AsyncRequest listener;

    AddressListLoadCallback(AddressListView addressListView, Object obj, int timeout, AsyncRequest listener) {
        super(obj, timeout);
        this.owner = addressListView;
        this.listener = listener;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            // Clearing first makes each successful load replace the rows rather than append, so a
            // reload after a change shows no duplicates.
            this.owner.addressList.clearItems();
            this.owner.addressList.addItems(AddressListAdapter.class, (List) getResult());
            this.owner.addressList.refresh(3);
            if (listener != null) {
                listener.complete();
                return;
            }
            return;
        }
        // On failure the rows stay as they were; with a null listener, as on the refresh and event
        // paths, the error is dropped.
        if (listener != null) {
            listener.failWithCode(getStatus(), getErrorCode(), getErrorMessage());
        }
    }
}
