/*
 * Builds each connection's pipeline in the order decoder, encoder, handler, so inbound bytes
 * become LinkProto frames before the handler sees them and the handler's writes pass through the
 * encoder. LinkModel looks these names up ("handler" in disconnect, "decoder" and "encoder" after
 * the handshake), so they must stay as they are. An exception raised while the initializer is
 * still in the pipeline closes the channel and disconnects with REASON_CONNECT_FAILED.
 */
package com.zendavo.app.link;

import com.brarario.android.vl.Checks;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;

class LinkPipelineInitializer extends ChannelInitializer<SocketChannel> {

    final LinkModel linkModel;

    LinkPipelineInitializer(LinkModel linkModel) {
        this.linkModel = linkModel;
    }

    @Override
    protected void initChannel(SocketChannel ch) throws Exception {
        ChannelPipeline pipeline = ch.pipeline();
        pipeline.addLast("decoder", new LinkProtoDecoder(this.linkModel));
        pipeline.addLast("encoder", new LinkProtoEncoder());
        pipeline.addLast("handler", new LinkChannelHandler(this.linkModel));
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        ctx.close();
        Checks.log("LinkModel: connect exception: " + cause.toString());
        this.linkModel.disconnect(LinkModel.REASON_CONNECT_FAILED);
    }

}
