/*
 * Connects the Netty pipeline to LinkModel. Decoded LinkProto frames, sent frames, and the channel
 * turning active or inactive are reported to the model, and every other event or operation is
 * passed straight along. After detach cuts the model link, writes still go through but nothing is
 * reported. Netty runs all of these callbacks on the channel's event loop thread, not on the main
 * thread where LinkModel's timers run.
 */
package com.zendavo.app.link;

import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandler;
import io.netty.channel.ChannelOutboundHandler;
import io.netty.channel.ChannelPromise;

import java.net.SocketAddress;

/**
 * Added last in the pipeline by LinkPipelineInitializer. Inbound frames stop here, and its writes
 * travel back toward the encoder.
 */
public class LinkChannelHandler extends ChannelHandlerAdapter implements //
        ChannelInboundHandler, ChannelOutboundHandler {

    /**
     * Null after detach. Every model callback below is then skipped, so events from a channel that
     * is being torn down cannot re-enter LinkModel.
     */
    private LinkModel linkModel;

    public LinkChannelHandler(LinkModel linkModel) {
        this.linkModel = linkModel;
    }

    /**
     * Called by LinkModel.disconnect before it closes the channel, so the channelInactive caused
     * by that close does not call disconnect a second time with REASON_PEER_CLOSED.
     */
    public void detach() {
        this.linkModel = null;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // The decoder only emits LinkProto. The frame is handed to the model and not fired
        // further.
        LinkProto proto = (LinkProto) msg;
        if (this.linkModel != null) {
            this.linkModel.onProtoReceived(ctx, proto);
        }
    }

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
        LinkProto proto = (LinkProto) msg;
        // The frame is passed toward the encoder before it is reported. Anything other than a
        // LinkProto fails the cast above.
        ctx.write(proto, promise);
        if (this.linkModel != null) {
            this.linkModel.onProtoSent(ctx, proto);
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        if (this.linkModel != null) {
            this.linkModel.onChannelActive(ctx);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        if (this.linkModel != null) {
            this.linkModel.onChannelInactive(ctx);
        }
    }

    @Override
    public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
        // The remaining inbound events and outbound operations are passed on unchanged.
        ctx.fireChannelRegistered();
    }

    @Override
    public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
        ctx.fireChannelUnregistered();
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        ctx.fireChannelReadComplete();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object msg) throws Exception {
        ctx.fireUserEventTriggered(msg);
    }

    @Override
    public void channelWritabilityChanged(ChannelHandlerContext ctx) throws Exception {
        ctx.fireChannelWritabilityChanged();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        ctx.fireExceptionCaught(cause);
    }

    @Override
    public void bind(ChannelHandlerContext ctx, SocketAddress localAddress, ChannelPromise promise) throws Exception {
        ctx.bind(localAddress, promise);
    }

    @Override
    public void connect(ChannelHandlerContext ctx, SocketAddress remoteAddress, SocketAddress localAddress,
            ChannelPromise promise) throws Exception {
        ctx.connect(remoteAddress, localAddress, promise);
    }

    @Override
    public void disconnect(ChannelHandlerContext ctx, ChannelPromise promise) throws Exception {
        ctx.disconnect(promise);
    }

    @Override
    public void close(ChannelHandlerContext ctx, ChannelPromise promise) throws Exception {
        ctx.close(promise);
    }

    @Override
    public void deregister(ChannelHandlerContext ctx, ChannelPromise promise) throws Exception {
        ctx.deregister(promise);
    }

    @Override
    public void read(ChannelHandlerContext ctx) throws Exception {
        ctx.read();
    }

    @Override
    public void flush(ChannelHandlerContext ctx) throws Exception {
        ctx.flush();
    }

}
