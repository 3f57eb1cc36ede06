/*
 * Handles the reply to a confirm-receipt request sent from the order page. On success it reloads
 * the list from page 0 through refresh, and on failure it shows the request's error message in a
 * long toast.
 */
package com.tortezo.datouduobao.main.order;

import android.widget.Toast;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.ToastHelper;

class ReloadCallback extends AsyncRequest<Object>{
    final MyOrderPageView view;

    ReloadCallback(MyOrderPageView view, Object caller, int requestType) {
        super(caller, requestType);
        this.view = view;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            // refresh asks again for page 0, so the list is rebuilt and the changed record status
            // shows.
            view.refresh();
        } else {
            ToastHelper.makeToastCompat(view.getContext(), getErrorMessage(), Toast.LENGTH_LONG).show();;
        }
    }
}
