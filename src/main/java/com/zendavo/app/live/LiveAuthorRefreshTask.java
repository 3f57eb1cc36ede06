/*
 * Activity task that ends the live through stopLive when it runs, whatever success value it
 * receives.
 */
package com.zendavo.app.live;

import com.brarario.android.vl.ActivityTask;

class LiveAuthorRefreshTask extends ActivityTask {

    LiveAuthorRefreshTask(LiveAuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(boolean success) {
        activity.stopLive();
    }

    private final LiveAuthorActivity activity;
}
