/*
 * Delayed step of finishFooter: on its message it sets the layout to STATE_RESETTING and restarts
 * the timer, which slides the footer back.
 */
package com.tortezo.datouduobao.core;

import android.os.Handler;
import android.os.Message;

class FooterResetHandler extends Handler {
    final DTRefreshLayout layout;
    FooterResetHandler(DTRefreshLayout owner) {
        layout = owner;
    }
    @Override
    public void handleMessage( Message msg) {
        layout.setState(layout.STATE_RESETTING);
        layout.startTimer();
    }
}
