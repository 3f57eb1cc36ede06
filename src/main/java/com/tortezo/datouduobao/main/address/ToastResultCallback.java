/*
 * Result handler for address actions started from the list adapter: success publishes event 4083
 * so AddressListView reloads its rows, and failure shows the error message as a long toast on the
 * given context.
 */
package com.tortezo.datouduobao.main.address;

import android.content.Context;
import android.widget.Toast;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.ToastHelper;
import com.tortezo.datouduobao.plugins.AppGlobals;

class ToastResultCallback extends AsyncRequest {
    final AddressListAdapter addressListAdapter;
    /**
     * Supplied by the caller because the toast needs a context and this callback holds no view of
     * its own.
     */
    final Context context;

    ToastResultCallback(AddressListAdapter addressListAdapter, Object obj, int timeout, Context context) {
        super(obj, timeout);
        this.addressListAdapter = addressListAdapter;
        this.context = context;
    }

    @Override
    protected void onResult(boolean result) {
        if (result) {
            // 4083: address list changed event
            AppGlobals.getEventDispatcher().publish(4083, null, null);
        } else {
            ToastHelper.makeToastCompat(
                    context,
                    getErrorMessage(),
                    Toast.LENGTH_LONG
            ).show();
        }
    }
}
