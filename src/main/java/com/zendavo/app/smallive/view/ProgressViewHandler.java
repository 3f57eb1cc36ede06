/*
 * Handler that runs two self-rescheduling redraw loops for a ProgressView: message 1 repaints
 * every 50 ms while the view's running flag holds, and message 0 flips its paused flag every 300
 * ms until the view is detached, which makes it blink.
 */
package com.zendavo.app.smallive.view;

import android.os.Handler;
import android.os.Message;

class ProgressViewHandler extends Handler {

    final ProgressView progressView;

    ProgressViewHandler(ProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            case 1:
                // keep redrawing while the view is refreshing
                progressView.invalidate();
                if (progressView.running) {
                    sendEmptyMessageDelayed(1, 50);
                }
                break;
            case 0:
                // toggle the blink state until blinking is stopped
                progressView.invalidate();
                // Each toggle lasts 300 ms, so one on-off blink cycle takes 600 ms.
                progressView.paused = !progressView.paused;
                if (!progressView.detached) {
                    sendEmptyMessageDelayed(0, 300);
                }
                break;
            default:
                break;
        }
        super.dispatchMessage(message);
    }

}
