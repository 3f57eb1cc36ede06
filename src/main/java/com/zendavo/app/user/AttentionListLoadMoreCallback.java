/*
 * Handles a load-more page of users. On success it appends them to the activity's list, redraws,
 * advances pageNumber so the next request asks for the following page, and reports success. On
 * failure it only forwards the code and message, and the page number stays unchanged. A null
 * callback is skipped.
 */
package com.zendavo.app.user;

import com.zendavo.app.live.bean.UserInfoBean;
import com.brarario.android.vl.ShareListener;

import java.util.List;

class AttentionListLoadMoreCallback extends ShareListener<List<UserInfoBean>>
{
    final AttentionListActivity activity;
    final ShareListener<Object> callback;

    AttentionListLoadMoreCallback(AttentionListActivity activity, Object b, int b_x_r, ShareListener<Object> callback)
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
