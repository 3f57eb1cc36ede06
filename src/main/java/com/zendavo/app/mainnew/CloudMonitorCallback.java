/*
 * On start-up, hands a cloud config response to the shared AppStartup handling and then asks the
 * main screen to run its invite check.
 */
package com.zendavo.app.mainnew;

import com.zendavo.app.main.common.AppStartup;
import com.zendavo.app.main.common.CloudConfigCallback;

/**
 * The start-up's cloud config, taken as AppStartup takes it (kept for the next start, a boot frame's
 * video fetched), then the invite check.
 */
class CloudMonitorCallback extends CloudConfigCallback {

    final MainActivity activity;

    CloudMonitorCallback(MainActivity activity) {
        // The base handler works on the AppStartup singleton, not on this activity.
        super(AppStartup.getInstance());
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The base handling runs first. The invite check follows only a successful response, never
        // an error.
        super.onSuccess(response);
        activity.checkNewPull();
    }
}
