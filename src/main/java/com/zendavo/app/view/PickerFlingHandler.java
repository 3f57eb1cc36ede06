package com.zendavo.app.view;

import android.os.Handler;
import android.os.Message;

/**
 * Settles the picker one step per message. Each message moves moveOffset 2 toward zero and
 * redraws. Once the offset is within 2 of zero, it snaps to zero, stops the timer and selects the
 * item.
 */
class PickerFlingHandler extends Handler {
    final PickerView view;

    PickerFlingHandler(PickerView pickerView) {
        super();
        this.view = pickerView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Math.abs(view.moveOffset) < 2f)
        {
            view.moveOffset = 0;
            // The timer check means performSelect runs once, on the first message that reaches
            // zero.
            if (view.timer != null) {
                view.timer.cancel();
                view.timer = null;
                view.performSelect();
            }
        }
        else
        {
            // Subtracts 2 with the offset's sign, e.g. 5 becomes 3, then 1, and the next message
            // snaps it to 0.
            view.moveOffset -= (view.moveOffset / Math.abs(view.moveOffset)) * 2f;
        }
        view.invalidate();
    }
}
