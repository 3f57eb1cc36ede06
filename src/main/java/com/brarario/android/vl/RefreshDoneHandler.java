package com.brarario.android.vl;

import android.os.Handler;
import android.os.Message;

class RefreshDoneHandler extends Handler {
    final VLRefreshLayout layout;

    RefreshDoneHandler(VLRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // State 5 is set before the header scrolls back.
        layout.setState(5);
        layout.scrollBack();
    }
}
