/*
 * A broadcast receiver that closes the given VideoRecorderActivity when it receives the
 * ACTION_FINISH broadcast.
 */
package com.zendavo.app.videocreate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
    final VideoRecorderActivity activity;

    FinishReceiver(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the ACTION_FINISH action closes the activity; a broadcast with any other action is
        // ignored.
        if (VideoRecorderActivity.ACTION_FINISH.equals(intent.getAction())) {
            activity.closeActivity();
        }
    }
}
