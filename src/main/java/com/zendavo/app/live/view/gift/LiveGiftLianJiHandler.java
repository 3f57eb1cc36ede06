/*
 * Handler that drives the combo display of a LiveGiftLianJiView: a message with what 0 carries a
 * number as text in obj, and the handler passes that number divided by 75 to updateCombo, then
 * starts a new thread running ComboCountdownTask with the number divided by 1.0666.
 */
package com.zendavo.app.live.view.gift;

import android.os.Handler;
import android.os.Message;

/**
 * 连击处理
 */
class LiveGiftLianJiHandler extends Handler {

    final LiveGiftLianJiView lianJiView;

    LiveGiftLianJiHandler(LiveGiftLianJiView liveGiftLianJiView) {
        this.lianJiView = liveGiftLianJiView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // obj must be non-null and parse as a float, or this throws; e.g. "1500" gives
                // updateCombo(20.0) and a countdown value of about 1406.3.
                float count = Float.parseFloat(msg.obj.toString());
                this.lianJiView.updateCombo(count / 75);
                LiveGiftLianJiView.ComboCountdownTask task = this.lianJiView.new ComboCountdownTask(count / 1.0666F);
                new Thread(task).start();
                break;
            // Any other what value is ignored.
            default:
                break;
        }
    }
}
