package com.zendavo.app.user;

import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.ShareListener;

/**
 * Handles the result of saving the nickname and signature.
 */
class UpdateNickRequestCallback extends ShareListener<Object>
{
    final UpdateNickSaveClickListener outer;
    final String                      text;

    UpdateNickRequestCallback(UpdateNickSaveClickListener outer, Object b, int b_x_r, String text)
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
            // The nickname is updated locally from the text the save listener passed in, and the
            // signature from its field, trimmed as it was sent; an empty one was not sent.
            outer.activity.userManager.getUser().nickname = text;
            String sign = outer.activity.signEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(sign))
                outer.activity.userManager.getUser().individualsign = sign;
            // Event 32771 is sent both as a broadcast and on the event bus, so listeners on either
            // path refresh user info.
            FLApplication.getInstance().getEventBus().dispatch(32771, null, null);
            EventBusManager.getInstance().post(new EventMessage(32771));
            // The activity closes only on success, so the user can retry after a failure.
            outer.activity.finish();
        }
        else
        {
            outer.activity.showToast(getMessage());
        }
    }
}
