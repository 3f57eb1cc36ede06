/*
 * Handles a page of users. On success it appends them, advances pageNumber and reports success; on
 * failure it forwards the code and message. Unlike the other list callbacks, it redraws after the
 * branch, so the list is refreshed on both outcomes. A null callback is skipped.
 */
package com.zendavo.app.user;

import com.zendavo.app.live.bean.UserInfoBean;
import com.brarario.android.vl.ShareListener;

import java.util.List;

class AttentionListPageCallback extends ShareListener<List<UserInfoBean>>
{
    final AttentionListActivity activity;
    final ShareListener<Object> callback;

    AttentionListPageCallback(AttentionListActivity activity, Object b, int b_x_r, ShareListener<Object> callback)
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
            activity.pageNumber += 1;
            if (callback != null)
                callback.notifySuccess();
        }
        else
        {
            if (callback != null)
                callback.notifyFailure(getResultCode(), getMessage());
        }
        activity.refreshView();
    }
}
