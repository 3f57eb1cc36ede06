/*
 * Reacts to the server's acknowledgement of the app start by running the main screen's invite
 * check. Failures are ignored.
 */
package com.zendavo.app.mainnew;

import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;

/**
 * The server has noted the app's start: time to offer the invite-friends page.
 */
class OpenAppCallback extends BaseResponseHandler {

    final MainActivity activity;

    OpenAppCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The response body is not read; only success matters.
        activity.checkNewPull();
    }

    /**
     * An error skips the invite check for this start.
     */
    @Override
    public void onError(ApiException exception, int status, String msg, String response) {
    }
}
