/*
 * Handles a page of pay orders. On success it shows them, increments currentPage and reports
 * success. On failure it forwards the code and message and leaves the page unchanged.
 */
package com.zendavo.app.user;

import com.zendavo.app.user.bean.PayOrderBean;
import com.brarario.android.vl.ShareListener;

import java.util.List;

class RechargeListRequest extends ShareListener<List<PayOrderBean>>
{
    final RechargeListActivity      activity;
    final ShareListener<Object> callback;

    RechargeListRequest(RechargeListActivity activity, Object b, int b_x_r, ShareListener<Object> callback)
    {
        super(b, b_x_r);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success)
    {
        if (success)
        {
            // The first-page flag is read before the increment; e.g. after a refresh the page is
            // 1, so the flag is true and the page becomes 2, and the next load-more passes false.
            activity.showPayOrders(activity.currentPage == 1, getData());
            activity.currentPage += 1;
            if (callback != null)
                callback.notifySuccess();
        }
        else
        {
            if (callback != null)
                callback.notifyFailure(getResultCode(), getMessage());
        }

    }
}
