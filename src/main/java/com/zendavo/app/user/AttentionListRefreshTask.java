/*
 * Activity task whose execute only redraws the attention list, ignoring the reset flag.
 */
package com.zendavo.app.user;

import com.brarario.android.vl.ActivityTask;

class AttentionListRefreshTask extends ActivityTask
{
    final AttentionListActivity activity;

    AttentionListRefreshTask(AttentionListActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected void execute(boolean reset)
    {
        activity.refreshView();
    }
}
