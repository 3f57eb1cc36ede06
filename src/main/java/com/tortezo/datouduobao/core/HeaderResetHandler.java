/*
 * Delayed step of finishHeader: on its message it sets STATE_RESETTING and restarts the timer,
 * which retracts the header.
 */
package com.tortezo.datouduobao.core;

import android.os.Handler;
import android.os.Message;

class HeaderResetHandler extends Handler{
    final DTRefreshLayout layout;

    HeaderResetHandler(DTRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage( Message msg) {
        layout.setState(layout.STATE_RESETTING);
        layout.startTimer();
    }
}
