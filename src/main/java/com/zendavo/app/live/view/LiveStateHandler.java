/*
 * Handler that cycles through the state view's image list. Each message 1 moves state to the next
 * index, sets that image and posts itself again 300 ms later.
 */
package com.zendavo.app.live.view;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the state view's frames in turn, one every 300 ms, while message 1 keeps coming back.
 */
class LiveStateHandler extends Handler {
    final LiveStateView view;

    LiveStateHandler(LiveStateView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The modulo wraps the index: with three images, state goes 0, 1, 2, 0.
            view.state = (view.state + 1) % view.stateImages.size();
            view.setImageResource(view.stateImages.get(view.state));
            sendEmptyMessageDelayed(1, 300);
        }
    }
}
