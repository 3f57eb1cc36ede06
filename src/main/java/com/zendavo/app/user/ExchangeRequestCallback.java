/*
 * Handles the reply to the exchange item request on ExchangeActivity, filling its list view on
 * success or showing a retry toast on failure. In both cases it passes the outcome on to an
 * optional outer listener.
 */
package com.zendavo.app.user;

import com.zendavo.app.user.bean.ExchangeBean;
import com.zendavo.app.user.adapter2.ExchangeAdapter;
import com.brarario.android.vl.ShareListener;

import java.util.List;

class ExchangeRequestCallback extends ShareListener<List<ExchangeBean>> {
    private final ExchangeActivity activity;
    private final ShareListener callback;

    ExchangeRequestCallback(ExchangeActivity activity, Object hCallback, int nId, ShareListener callback) {
        super(hCallback, nId);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean bSuccess) {
        if (bSuccess) {
            // The fetched list is kept on the activity as beans and also added to the list view
            // through ExchangeAdapter before the change notification.
            activity.beans = getData();
            activity.listView.addItems(ExchangeAdapter.class, activity.beans);
            activity.listView.notifyDataChanged(2);
            // The outer listener may be null; when present it is told the result so its own
            // loading state can end.
            if (callback != null) {
                callback.notifySuccess();
            }
        } else {
            activity.showToast("网络开小差了，请重试");
            if (callback != null) {
                callback.notifyFailure(getResultCode(), getMessage());
            }
        }
    }
}
