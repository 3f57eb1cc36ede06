/*
 * Sends one heartbeat while the link is READY and arms the heartbeat timeout. It is posted right
 * after login succeeds and again 30 seconds after each heartbeat response, so the cycle continues
 * only while the server keeps answering.
 */
package com.zendavo.app.link;

import com.brarario.android.vl.Checks;

class LinkHeartbeatTask implements Runnable {

    final LinkModel linkModel;

    LinkHeartbeatTask(LinkModel linkModel) {
        this.linkModel = linkModel;
    }

    @Override
    public void run() {
        if (this.linkModel.channel == null || this.linkModel.state != LinkModel.STATE_READY) {
            Checks.log("LinkModel: mChannel==null or illegal mState=" + this.linkModel.state);
            this.linkModel.disconnect(LinkModel.REASON_ILLEGAL_STATE);
        } else {
            LinkProto heartbeatProto = LinkProto.createHeartbeatRequest();
            this.linkModel.channel.writeAndFlush(heartbeatProto);
            this.linkModel.mainHandler.removeCallbacks(this.linkModel.heartbeatTimeoutTask);
            // This 15000 ms delay equals RESPONSE_TIMEOUT_MS. A type-12 response cancels it;
            // otherwise LinkHeartbeatTimeoutTask drops the link.
            this.linkModel.mainHandler.postDelayed(this.linkModel.heartbeatTimeoutTask, 15000L);
        }
    }

}
