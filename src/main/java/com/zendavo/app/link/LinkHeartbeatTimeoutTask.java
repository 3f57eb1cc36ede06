/*
 * Runs only if no heartbeat response cancelled it within 15 seconds. The disconnect closes the
 * channel and schedules a reconnect after 5 seconds.
 */
package com.zendavo.app.link;

import com.brarario.android.vl.Checks;

class LinkHeartbeatTimeoutTask implements Runnable {

    final LinkModel linkModel;

    LinkHeartbeatTimeoutTask(LinkModel linkModel) {
        this.linkModel = linkModel;
    }

    @Override
    public void run() {
        Checks.log("LinkModel: heart beat timeout");
        this.linkModel.disconnect(LinkModel.REASON_HEARTBEAT_TIMEOUT);
    }

}
