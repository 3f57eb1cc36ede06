/*
 * Countdown handler for the viewer's stop screen. Each message 0 decrements the seconds, shows the
 * remaining count and posts itself again after a second.
 */
package com.zendavo.app.live.view;

import android.os.Handler;
import android.os.Message;

/**
 * Counts the seconds before the first recommended live opens; at zero it opens it.
 */
class LiveStopLookerHandler extends Handler {

    final LiveStopLookerView view;

    LiveStopLookerHandler(LiveStopLookerView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            view.countdownSeconds--;
            // Starting from 3, the text reads 2 and then 1. When the count reaches 0 no further
            // message is sent, and the first live image is clicked if the list is not empty.
            if (view.countdownSeconds > 0) {
                view.liveDescView.setText(view.countdownSeconds + "秒后播放");
                sendEmptyMessageDelayed(0, 1000);
            } else if (view.liveImages.size() > 0) {
                view.liveImages.get(0).performClick();
            }
        }
    }
}
