/*
 * Completes LinkModel's asynchronous connect. On success it stores the channel that
 * onChannelActive and send depend on. On failure it logs the cause and disconnects with
 * REASON_CONNECT_FAILED, which posts a retry 5 seconds later.
 */
package com.zendavo.app.link;

import com.brarario.android.vl.Checks;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

class LinkConnectListener implements ChannelFutureListener {

    final LinkModel linkModel;

    LinkConnectListener(LinkModel linkModel) {
        this.linkModel = linkModel;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        if (future.isSuccess()) {
            this.linkModel.channel = future.channel();
        } else {
            Checks.log("LinkModel: connect failed in connect future: " + future.cause());
            this.linkModel.disconnect(LinkModel.REASON_CONNECT_FAILED);
        }
    }

}
