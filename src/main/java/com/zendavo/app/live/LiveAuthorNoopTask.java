/*
 * Activity task whose execute does nothing, whatever success value it gets, so running it has no
 * effect.
 */
package com.zendavo.app.live;

import com.brarario.android.vl.ActivityTask;

class LiveAuthorNoopTask extends ActivityTask {

    LiveAuthorNoopTask(LiveAuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(boolean success) {
        //empty
    }

    private final LiveAuthorActivity activity;
}
