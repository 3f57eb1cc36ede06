package com.zendavo.app.link;

import com.brarario.android.vl.Checks;

import io.netty.channel.ao;
import io.netty.channel.ap;

class LinkConnectListener implements ap {

    final LinkModel linkModel;

    LinkConnectListener(LinkModel linkModel) {
        this.linkModel = linkModel;
    }

    @Override
    public void a(ao future) throws Exception {
        if (future.o()) {
            this.linkModel.channel = future.e();
        } else {
            Checks.log("LinkModel: connect failed in connect future: " + future.n());
            this.linkModel.disconnect(LinkModel.REASON_CONNECT_FAILED);
        }
    }

}
