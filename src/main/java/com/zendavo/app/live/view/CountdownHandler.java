/*
 * Runs a one-second countdown on the view: each message 0 lowers view.countdown, shows the new
 * value and posts message 0 again one second later. When the count runs out, it stops ticking and
 * reports a network stop.
 */
package com.zendavo.app.live.view;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final LiveAuthorNetBrokenView view;

    CountdownHandler(LiveAuthorNetBrokenView view) {
        this.view = view;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
                --view.countdown;
                // Starting from 1, the count drops to 0. It is reset to 20 for the next run, the
                // listener fires, and the break skips both the repost and the default dispatch, so
                // the countdown ends.
                if (view.countdown <= 0) {
                    view.countdown = 20;
                    if (view.stopListener != null) {
                        view.stopListener.onNetWorkStop();
                    }
                    break;
                }
                view.countdownText.setText(String.valueOf(view.countdown));
                view.handler.sendEmptyMessageDelayed(0, 1000);
                // falls through to the default dispatch
            default:
                super.dispatchMessage(msg);
        }
    }
}
