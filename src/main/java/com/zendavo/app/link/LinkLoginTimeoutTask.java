/*
 * Fires 15 seconds after the login request unless a type-4 auth response or a disconnect removes
 * it. If the model is still logging in, the reason is REASON_LOGIN_TIMEOUT; any other state gives
 * REASON_ILLEGAL_STATE. Both reasons schedule a reconnect.
 */
package com.zendavo.app.link;

import com.brarario.android.vl.Checks;

class LinkLoginTimeoutTask implements Runnable {

    final LinkModel linkModel;

    LinkLoginTimeoutTask(LinkModel linkModel) {
        this.linkModel = linkModel;
    }

    @Override
    public void run() {
        if (this.linkModel.channel == null || this.linkModel.state != LinkModel.STATE_LOGGING_IN) {
            Checks.log("LinkModel: mChannel==null or illegal mState=" + this.linkModel.state);
            this.linkModel.disconnect(LinkModel.REASON_ILLEGAL_STATE);
        } else {
            Checks.log("LinkModel: login timeout");
            this.linkModel.disconnect(LinkModel.REASON_LOGIN_TIMEOUT);
        }
    }

}
