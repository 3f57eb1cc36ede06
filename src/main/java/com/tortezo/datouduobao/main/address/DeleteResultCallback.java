/*
 * Result of an address delete: success publishes event 4083 so any subscribed AddressListView
 * reloads, and failure shows the server's error message as a long toast.
 */
package com.tortezo.datouduobao.main.address;

import android.widget.Toast;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.ToastHelper;
import com.tortezo.datouduobao.plugins.AppGlobals;

class DeleteResultCallback extends AsyncRequest {

    DeleteResultCallback(AddressDeleteListener addressDeleteListener, Object obj, int timeout) {
        super(obj, timeout);
        this.owner = addressDeleteListener;
    }

    final AddressDeleteListener owner;

    @Override
    protected void onResult(boolean result) {
        if (result) {
            // 4083: address list changed event
            AppGlobals.getEventDispatcher().publish(4083, null, null);
        } else {
            // The toast's context is the list view, reached through the dialog listener and its
            // DeleteClickListener.
            ToastHelper.makeToastCompat(
                    owner.owner.listView.getContext(),
                    getErrorMessage(),
                    Toast.LENGTH_LONG
            ).show();
        }
    }
}
