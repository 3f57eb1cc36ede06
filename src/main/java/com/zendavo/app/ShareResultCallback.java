/*
 * Callback for shares started from web share links. It passes tag and priority to ShareListener
 * and only logs the outcome: the data on success, the message on failure.
 */
package com.zendavo.app;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

class ShareResultCallback extends ShareListener<Boolean> {
    final FLWebActivity activity;
    ShareResultCallback(final FLWebActivity activity, final Object tag, final int priority) {
        super(tag, priority);
        this.activity = activity;
    }

    @Override
    protected void onResult(final boolean success) {
        if (success) {
            Checks.log(""+this.getData());
        } else {
            Checks.log(this.getMessage());
        }
    }
}
