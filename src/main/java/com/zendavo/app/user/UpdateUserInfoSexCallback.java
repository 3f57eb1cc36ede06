/*
 * Applies the sex-change outcome held in flag rather than the success of its own notification. The
 * progress dialog is hidden on both outcomes. If flag is true, it parses the requested text, which
 * must be an integer string such as "0" or "1", into the user's sex, posts event 32771 on both
 * buses and toasts done. Otherwise it toasts failure.
 */
package com.zendavo.app.user;

import com.zendavo.app.FLApplication;
import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.ShareListener;

class UpdateUserInfoSexCallback extends ShareListener<Object>
{
    final UpdateUserInfoSexRequest outer;
    final boolean                  flag;

    UpdateUserInfoSexCallback(UpdateUserInfoSexRequest outer, Object b, int b_x_r, boolean flag)
    {
        super(b, b_x_r);
        this.outer = outer;
        this.flag = flag;
    }

    @Override
    protected void onResult(boolean success)
    {
        outer.activity.hideProgressDialog();
        if (flag)
        {
            outer.activity.userManager.getUser().sex = Integer.valueOf(outer.text);
            FLApplication.getInstance().getEventBus().dispatch(32771, null, null);
            EventBusManager.getInstance().post(new EventMessage(32771));
            outer.activity.showToast("完成");
        }
        else
        {
            outer.activity.showToast("修改失败");
        }
    }
}
