/*
 * Handler bound to the looper of the thread that creates it, since the no-arg Handler constructor
 * uses the current thread's looper. Every message it gets, whatever its what, resets the refresh
 * layout's footer.
 */
package com.brarario.android.vl;

import android.os.Handler;
import android.os.Message;

class FooterDelayHandler extends Handler {
    final VLRefreshLayout layout;

    FooterDelayHandler(VLRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // The load result has been shown for a while: state 5, then the footer scrolls back.
        layout.setState(5);
        layout.scrollBack();
    }
}
