/*
 * Reports whether saving the uploaded avatar URL succeeded, using a toast on the profile-edit
 * activity reached through the upload listener; it changes no state.
 */
package com.zendavo.app.user;

import com.brarario.android.vl.ShareListener;

class AvatarUploadCallback extends ShareListener<String>
{
    final UpdateUserInfoAvatarListener outer;

    AvatarUploadCallback(UpdateUserInfoAvatarListener outer, Object b, int b_x_r)
    {
        super(b, b_x_r);
        this.outer = outer;
    }

    @Override
    protected void onResult(boolean success)
    {
        if (success)
        {
            outer.activity.showToast("头像修改成功");
        } else
        {
            outer.activity.showToast("头像修改失败");
        }
    }
}
