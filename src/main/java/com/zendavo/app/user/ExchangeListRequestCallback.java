/*
 * Receives one page of exchange records for ExchangeListActivity, hands it to onListLoaded and
 * advances the shared pageIndex. It relays success or failure to an optional outer listener.
 */
package com.zendavo.app.user;

import com.zendavo.app.user.bean.ExchangeCellBean;
import com.brarario.android.vl.ShareListener;

import java.util.List;

class ExchangeListRequestCallback extends ShareListener<List<ExchangeCellBean>> {
    private final ExchangeListActivity activity;
    private final ShareListener callback;

    ExchangeListRequestCallback(ExchangeListActivity activity, Object hCallback, int nId, ShareListener callback) {
        super(hCallback, nId);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean bSuccess) {
        if (bSuccess) {
            // The first-page flag is read before the increment: with pageIndex 1 the list is
            // loaded as a first page, then pageIndex becomes 2.
            activity.onListLoaded(activity.pageIndex == 1, getData());
            activity.pageIndex++;
            if (callback != null) {
                callback.notifySuccess();
            }
        } else {
            // On failure pageIndex is left unchanged, and only the outer listener, when present,
            // learns the code and message.
            if (callback != null) {
                callback.notifyFailure(getResultCode(), getMessage());
            }
        }
    }
}
