package com.zendavo.app.link;

import io.netty.channel.au;
import io.netty.channel.av;
import io.netty.channel.ax;
import io.netty.channel.bj;
import io.netty.channel.br;

import java.net.SocketAddress;

public class LinkChannelHandler extends au implements //
        ax, bj {

    private LinkModel linkModel;

    public LinkChannelHandler(LinkModel linkModel) {
        this.linkModel = linkModel;
    }

    public void detach() {
        this.linkModel = null;
    }

    @Override
    public void a(av ctx, Object msg) throws Exception {
        LinkProto proto = (LinkProto) msg;
        if (this.linkModel != null) {
            this.linkModel.onProtoReceived(ctx, proto);
        }
    }

    @Override
    public void a(av ctx, Object msg, br promise) throws Exception {
        LinkProto proto = (LinkProto) msg;
        ctx.a(proto, promise);
        if (this.linkModel != null) {
            this.linkModel.onProtoSent(ctx, proto);
        }
    }

    @Override
    public void a(av ctx) throws Exception {
        if (this.linkModel != null) {
            this.linkModel.onChannelActive(ctx);
        }
    }

    @Override
    public void b(av ctx) throws Exception {
        if (this.linkModel != null) {
            this.linkModel.onChannelInactive(ctx);
        }
    }

    @Override
    public void c(av ctx) throws Exception {
        ctx.f();
    }

    @Override
    public void d(av ctx) throws Exception {
        ctx.g();
    }

    @Override
    public void e(av ctx) throws Exception {
        ctx.j();
    }

    @Override
    public void b(av ctx, Object msg) throws Exception {
        ctx.c(msg);
    }

    @Override
    public void f(av ctx) throws Exception {
        ctx.k();
    }

    @Override
    public void a(av ctx, Throwable cause) throws Exception {
        ctx.b(cause);
    }

    @Override
    public void a(av ctx, SocketAddress localAddress, br promise) throws Exception {
        ctx.a(localAddress, promise);
    }

    @Override
    public void a(av ctx, SocketAddress remoteAddress, SocketAddress localAddress,
            br promise) throws Exception {
        ctx.a(remoteAddress, localAddress, promise);
    }

    @Override
    public void a(av ctx, br promise) throws Exception {
        ctx.a(promise);
    }

    @Override
    public void b(av ctx, br promise) throws Exception {
        ctx.b(promise);
    }

    @Override
    public void c(av ctx, br promise) throws Exception {
        ctx.c(promise);
    }

    @Override
    public void g(av ctx) throws Exception {
        ctx.l();
    }

    @Override
    public void h(av ctx) throws Exception {
        ctx.m();
    }

}
