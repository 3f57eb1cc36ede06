/*
 * Deferred block that creates the helper's Toast when the scheduler runs it on queue 0.
 * ToastHelper uses it when it is built off the main thread.
 */
package com.tortezo.datouduobao.core;

import android.widget.Toast;

class ToastBlock extends DeferredCall {

    final ToastHelper helper;

    ToastBlock(ToastHelper helper) {
        this.helper = helper;
    }

    @Override
    protected void onResult(boolean result) {
      this.helper.toast = new Toast(this.helper.context);
    }
}
