/*
 * Handles the result of an address list request for AddressSelectView. On success it replaces the
 * list rows, marks which one matches the owner's selected id, and completes the chained request.
 * On failure it passes the status and message on to that request.
 */
package com.tortezo.datouduobao.main.order;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.bean.DBAddress;

import java.util.List;

class AddressLoadCallback extends AsyncRequest<List<DBAddress>> {

    final AddressSelectView owner;
    final AsyncRequest callback;

    AddressLoadCallback(AddressSelectView addressSelectView, Object l, int loadingOption, AsyncRequest next) {
        super(l, loadingOption);
        owner = addressSelectView;
        callback = next;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            // Clearing first keeps repeated reloads, which the owner triggers on several events,
            // from appending duplicate rows.
            owner.listView.clearItems();
            List<DBAddress> rows = getResult();
            // An id of 0 means nothing is selected, and the flags are left as the server sent
            // them. For example, with selected id 7 and rows with ids 5 and 7, isSelect becomes 0
            // and 1.
            if (owner.selectedAddressId != 0) {
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).addr_id == owner.selectedAddressId) {
                        rows.get(i).isSelect = 1;
                    }else{
                        rows.get(i).isSelect = 0;
                    }
                }
            }
            owner.listView.addItems(AddressCellAdapter.class, rows);
            owner.listView.refresh(3);
            if (callback != null) {
                callback.complete();
            }
        } else {
            // On failure the current rows stay in place; only the chained request, if any, learns
            // of the error.
            if (callback != null) {
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}
