/*
 * Handles a request whose result carries no list data. On success it redraws the attention list
 * and reports success to the callback; on failure it forwards the code and message. The user list
 * and page number are never touched, and a null callback is skipped.
 */
package com.zendavo.app.user;

import com.brarario.android.vl.ShareListener;

class AttentionListStatusCallback extends ShareListener<Object>
{
    final AttentionListActivity activity;
    final ShareListener<Object> callback;

    AttentionListStatusCallback(AttentionListActivity activity, Object b, int b_x_r, ShareListener<Object> callback)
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
            activity.refreshView();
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
