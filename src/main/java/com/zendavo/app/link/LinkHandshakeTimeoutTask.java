/*
 * Fires 15 seconds after onChannelActive sends the handshake request, unless a type-2 response or
 * a disconnect cancels it first. If the model is still handshaking, the reason is
 * REASON_HANDSHAKE_TIMEOUT; any other state gives REASON_ILLEGAL_STATE. Both reasons schedule a
 * reconnect.
 */
package com.zendavo.app.link;

import com.brarario.android.vl.Checks;

class LinkHandshakeTimeoutTask implements Runnable {

    final LinkModel linkModel;

    LinkHandshakeTimeoutTask(LinkModel linkModel) {
        this.linkModel = linkModel;
    }

    @Override
    public void run() {
        if (this.linkModel.channel == null || this.linkModel.state != LinkModel.STATE_HANDSHAKING) {
            Checks.log("LinkModel: mChannel==null or illegal mState=" + this.linkModel.state);
            this.linkModel.disconnect(LinkModel.REASON_ILLEGAL_STATE);
        } else {
            Checks.log("LinkModel: handshake timeout");
            this.linkModel.disconnect(LinkModel.REASON_HANDSHAKE_TIMEOUT);
        }
    }

}
