package com.zendavo.app.link;

import com.brarario.android.vl.Checks;

import io.netty.channel.av;
import io.netty.channel.ba;
import io.netty.channel.bm;

class LinkPipelineInitializer extends ba<io.netty.channel.i.l> {

    final LinkModel linkModel;

    LinkPipelineInitializer(LinkModel linkModel) {
        this.linkModel = linkModel;
    }

    @Override
    protected void a(io.netty.channel.i.l ch) throws Exception {
        bm pipeline = ch.h();
        pipeline.b("decoder", new LinkProtoDecoder(this.linkModel));
        pipeline.b("encoder", new LinkProtoEncoder());
        pipeline.b("handler", new LinkChannelHandler(this.linkModel));
    }

    @Override
    public void a(av ctx, Throwable cause) throws Exception {
        ctx.q();
        Checks.log("LinkModel: connect exception: " + cause.toString());
        this.linkModel.disconnect(LinkModel.REASON_CONNECT_FAILED);
    }

}
