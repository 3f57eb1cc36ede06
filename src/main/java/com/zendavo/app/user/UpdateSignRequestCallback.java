/*
 * Handles a successful signature update: it toasts done, stores the sent text as the user's
 * signature, posts event code 32771 on both the application bus and EventBusManager, then closes
 * the screen. On failure it shows a fixed failure toast, not the server message.
 */
package com.zendavo.app.user;

import com.zendavo.app.FLApplication;
import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.ShareListener;

class UpdateSignRequestCallback extends ShareListener<Object>
{

    final UpdateSignSaveClickListener outer;
    final String                      text;

    UpdateSignRequestCallback(UpdateSignSaveClickListener outer, Object b, int b_x_r, String text)
    {
        super(b, b_x_r);
        this.outer = outer;
        this.text = text;
    }

    @Override
    protected void onResult(boolean success)
    {
        if (success)
        {
            outer.activity.showToast("完成");
            outer.activity.userManager.getUser().individualsign = text;
            FLApplication.getInstance().getEventBus().dispatch(32771, null, null);
            EventBusManager.getInstance().post(new EventMessage(32771));
            outer.activity.finish();
        }
        else
        {
            outer.activity.showToast("修改失败");
        }
    }
}
