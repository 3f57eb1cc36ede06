/*
 * Runs each fling tick on the handler's thread. It moves the picker's scrollOffset 2 closer to
 * zero and redraws. Once the offset is within 2, it snaps to 0 and, if a scroll task is running,
 * cancels that task and reports the selection.
 */
package com.tortezo.datouduobao.main.view;

import android.os.Handler;
import android.os.Message;

class PickerFlingHandler extends Handler {
    final DBPickerView view;
    PickerFlingHandler(DBPickerView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Math.abs(this.view.scrollOffset) < 2) {
            this.view.scrollOffset = 0;
            if (view.scrollTask != null) {
                view.scrollTask.cancel();
                view.scrollTask = null;
                this.view.notifySelected();
            }
        }
        else {
            // Example: -7 minus (-7 / 7 * 2) gives -5.
            this.view.scrollOffset = this.view.scrollOffset - this.view.scrollOffset / Math.abs(this.view.scrollOffset) * 2;
        }
        this.view.invalidate();
    }
}
