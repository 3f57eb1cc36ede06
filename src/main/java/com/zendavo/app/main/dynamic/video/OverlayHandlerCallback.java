/*
 * Routes messages from PlayerOverlay's own Handler into PlayerOverlay.handleMessage, and returns
 * false whatever the overlay returns.
 */
package com.zendavo.app.main.dynamic.video;

import android.os.Handler;
import android.os.Message;

class OverlayHandlerCallback implements Handler.Callback {
    final PlayerOverlay overlay;

    OverlayHandlerCallback(PlayerOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public boolean handleMessage(Message msg) {
        this.overlay.handleMessage(msg);
        return false;
    }
}
