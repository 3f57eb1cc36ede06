/*
 * Posted by LinkModel.send for each request and cancelled when a reply with that sequence arrives.
 * Firing drops the whole link, which fails every pending request.
 */
package com.zendavo.app.link;

import com.brarario.android.vl.Checks;

class LinkProtoTimeoutTask implements Runnable {

    final LinkModel linkModel;

    LinkProtoTimeoutTask(LinkModel linkModel) {
        this.linkModel = linkModel;
    }

    @Override
    public void run() {
        Checks.log("LinkModel: proto send timeout");
        this.linkModel.disconnect(LinkModel.REASON_SEND_TIMEOUT);
    }

}
