/*
 * Passes the broken-network view's stop notice to the activity, which ends the live through
 * stopLive.
 */
package com.zendavo.app.live;

import com.zendavo.app.live.view.LiveAuthorNetBrokenView;

class LiveAuthorNetBrokenListener implements LiveAuthorNetBrokenView.NetWorkStopListener {

    LiveAuthorNetBrokenListener(LiveAuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetWorkStop() {
        activity.stopLive();
    }

    private final LiveAuthorActivity activity;
}
