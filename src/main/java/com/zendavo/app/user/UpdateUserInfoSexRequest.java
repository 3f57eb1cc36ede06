/*
 * Receives the sex-update result and passes its success flag to a new UpdateUserInfoSexCallback,
 * notifying it at once so that the callback applies the change or reports failure.
 */
package com.zendavo.app.user;

import com.brarario.android.vl.ShareListener;

/**
 * 性别修改请求
 */
class UpdateUserInfoSexRequest extends ShareListener<Object>
{
    final UpdateUserInfoActivity activity;
    final String                 text;

    UpdateUserInfoSexRequest(UpdateUserInfoActivity activity, Object b, int b_x_r, String text)
    {
        super(b, b_x_r);
        this.activity = activity;
        this.text = text;
    }

    @Override
    protected void onResult(boolean success)
    {
        new UpdateUserInfoSexCallback(this, null, 0, success).notifySuccess();
    }
}
