/*
 * Handles a page of withdrawals. On success it shows them, increments page and reports success. On
 * failure it forwards the code and message and leaves the page unchanged. A null callback is
 * skipped.
 */
package com.zendavo.app.user;

import com.zendavo.app.user.bean.WithDraws;
import com.brarario.android.vl.ShareListener;

import java.util.List;

class WithDrawalsListRequest extends ShareListener<List<WithDraws>>
{
    final WithDrawalsListActivity   activity;
    final ShareListener<Object> callback;

    WithDrawalsListRequest(WithDrawalsListActivity activity, Object b, int b_x_r, ShareListener<Object> callback)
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
            // The first-page flag is read before the increment; e.g. a refresh sets page to 1, the
            // flag is true, and page becomes 2 for the next load-more.
            activity.showWithDraws(activity.page == 1, getData());
            activity.page += 1;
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
