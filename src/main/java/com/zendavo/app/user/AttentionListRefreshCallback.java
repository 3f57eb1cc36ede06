/*
 * Handles a refresh result. On success it appends the returned users to the activity's list,
 * redraws, increments pageNumber and reports success. On failure it forwards the result code and
 * message, leaving the list and page untouched. A null callback is skipped.
 */
package com.zendavo.app.user;

import com.zendavo.app.live.bean.UserInfoBean;
import com.brarario.android.vl.ShareListener;

import java.util.List;

class AttentionListRefreshCallback extends ShareListener<List<UserInfoBean>>
{
    final AttentionListActivity activity;
    final ShareListener<Object> callback;

    AttentionListRefreshCallback(AttentionListActivity activity, Object b, int b_x_r, ShareListener<Object> callback)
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
            activity.users.addAll(getData());
            activity.refreshView();
            activity.pageNumber += 1;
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
