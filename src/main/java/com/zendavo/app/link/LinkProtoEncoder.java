/*
 * Writes each LinkProto as a 6-byte big-endian header (length, type, sequence) followed by its
 * body. Until LinkModel sets the handshake key, frames go out as they are. After that, the header
 * and then the body are transformed with the cipher, in the same order the bytes appear on the
 * wire. Invalid protos are logged and produce no bytes.
 */
package com.zendavo.app.link;

import com.brarario.android.vl.Checks;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class LinkProtoEncoder extends MessageToByteEncoder<LinkProto> {

    // encryption instance
    private Rc4Cipher encryptor;
    /**
     * Reused for every transformed header, so the header is built without allocating a new array
     * per frame.
     */
    private byte[] headerBuffer;

    public LinkProtoEncoder() {
        this.encryptor = null;
        this.headerBuffer = new byte[LinkProto.HEADER_LENGTH];
    }

    public void setCipherKey(byte[] key) {
        if (key == null) {
            this.encryptor = null;
        } else {
            this.encryptor = new Rc4Cipher(key);
        }
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, LinkProto proto, ByteBuf out) throws Exception {
        if (!LinkProto.isValid(proto)) {
            Checks.log("LinkModel: invaild proto tobe sent");
        } else if (this.encryptor == null) {
            out.writeShort(proto.length);
            out.writeShort(proto.type);
            out.writeShort(proto.sequence);
            out.writeBytes(proto.body);
        } else {
            ShortBuffer buffer = ByteBuffer.wrap(this.headerBuffer).asShortBuffer();
            buffer.put((short) proto.length);
            buffer.put((short) proto.type);
            buffer.put((short) proto.sequence);

            this.encryptor.transformRange(this.headerBuffer, 0, this.headerBuffer.length);
            out.writeBytes(this.headerBuffer);

            if (proto.body != null && proto.body.length > 0) {
                // The body is transformed in the caller's own array. If the same proto is sent
                // again with a non-empty body, it fails isValid, because body is null after this
                // call.
                this.encryptor.transformRange(proto.body, 0, proto.body.length);
                out.writeBytes(proto.body);
            }

            // body was encrypted in place, so drop it
            proto.body = null;
        }
    }
}
