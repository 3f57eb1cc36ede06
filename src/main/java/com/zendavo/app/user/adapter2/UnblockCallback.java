/*
 * Handles the result of an unblock request from UnblockClickListener. On success it dispatches
 * event 32791 on the application's event bus with the row position. On failure it re-enables the
 * button the click disabled, shows a failure toast on the application context and logs the
 * message.
 */
package com.zendavo.app.user.adapter2;

import com.zendavo.app.FLApplication;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLToast;

class UnblockCallback extends ShareListener<String> {
    final UnblockClickListener clickListener;

    UnblockCallback(UnblockClickListener unblockClickListener, Object obj, int i) {
        super(obj, i);
        this.clickListener = unblockClickListener;
    }

    @Override
    protected void onResult(boolean z) {
        if (z) {
            FLApplication.getInstance().getEventBus().dispatch(32791,
                    clickListener.position, null);
        } else {
            // 取消拉黑按钮
            clickListener.holder.removeBlackView.setEnabled(true);
            VLToast.makeText(clickListener.view.getContext().getApplicationContext(), "取消拉黑失败", 1).show();
            Checks.logError(getMessage());
        }
    }
}
