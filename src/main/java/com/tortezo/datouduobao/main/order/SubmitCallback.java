/*
 * Reports the result of the address submission started by ConfirmClickListener. On success it
 * tells the confirm view's action listener that the order was submitted. On failure it shows a
 * toast and logs the error.
 */
package com.tortezo.datouduobao.main.order;

import android.widget.Toast;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.core.ToastHelper;

class SubmitCallback extends AsyncRequest {
    final ConfirmClickListener owner;

    SubmitCallback(ConfirmClickListener confirmClickListener, Object o, int i) {
        super(o, i);
        owner = confirmClickListener;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            // owner.owner is the OrderConfirmView. Its listener, when set, is the detail screen,
            // which reloads the order in response.
            if (owner.owner.listener != null) {
                owner.owner.listener.onSubmitted();
            }
        } else {
            // On failure nothing else changes, so the user can tap confirm again with the same
            // address and remark.
            ToastHelper.makeToastCompat(owner.owner.getContext(), "提交失败了，请稍后重新提交", Toast.LENGTH_LONG).
                    show();
            Logger.error("error----"+getErrorMessage());
        }
    }
}
