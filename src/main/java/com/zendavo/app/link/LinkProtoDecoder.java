/*
 * Turns the incoming byte stream into LinkProto frames. Unread bytes live in a private array
 * between head and tail. Each decode call appends the new bytes, transforming them once a cipher
 * is set, then cuts out every complete frame. LinkModel calls setCipherKey after the handshake
 * response, and from then on every byte, including bytes already buffered, is transformed exactly
 * once in arrival order. Any error drops the link with REASON_DECODE_ERROR.
 */
package com.zendavo.app.link;

import com.brarario.android.vl.Checks;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.List;

public class LinkProtoDecoder extends ByteToMessageDecoder {

    private LinkModel linkModel;
    /**
     * The unread data is buffer[head, tail). Reads advance head, and appendInput moves the unread
     * bytes back to index 0.
     */
    private int head = 0;
    private int tail = 0;
    private Rc4Cipher decryptor;
    private byte[] buffer;

    public LinkProtoDecoder(LinkModel linkModel) {
        this.linkModel = linkModel;
        this.decryptor = null;
        this.buffer = null;
        this.head = 0;
        this.tail = 0;
    }

    /**
     * Exceptions are caught here instead of going to netty, so any framing error ends in
     * disconnect. That disconnect also detaches the handler that would receive the frames.
     */
    @Override
    protected synchronized void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        try {
            this.appendInput(in);

            // input is fully buffered, so emit every complete frame now
            while (true) {
                LinkProto linkProto = this.decodeFrame();
                if (linkProto == null) {
                    break;
                }
                out.add(linkProto);
            }
        } catch (Exception e) {
            Checks.log("LinkModel: LinkProtoDecoder parse error: " + e.toString());
            this.linkModel.disconnect(LinkModel.REASON_DECODE_ERROR);
        }
    }

    /**
     * Runs on the same event loop as decode, during handshake handling. A null key drops the
     * cipher and discards everything buffered. Otherwise the bytes buffered but not yet read
     * arrived after the handshake frame and were stored untransformed, so they are transformed
     * now; later bytes are handled in appendInput.
     */
    public synchronized void setCipherKey(byte[] key) {
        if (key == null) {
            this.decryptor = null;

            this.buffer = null;
            this.head = 0;
            this.tail = 0;
        } else {
            this.decryptor = new Rc4Cipher(key);

            if (this.tail > this.head) {
                this.decryptor.transformRange(this.buffer, this.head, this.tail - this.head);
            }
        }
    }

    private int available() {
        if (this.tail < this.head)
            throw new RuntimeException();
        return this.tail - this.head;
    }

    /**
     * Reads the 16-bit big-endian length at head without moving head, so decodeFrame can wait
     * until the whole frame is buffered.
     */
    private int peekLength() {
        if (this.tail < this.head || this.tail - this.head < 2 || this.buffer == null)
            throw new RuntimeException();
        ShortBuffer byteBuffer = ByteBuffer.wrap(this.buffer, this.head, 2).asShortBuffer();
        short len = byteBuffer.get();
        return len;
    }

    /**
     * The same read as peekLength, but it consumes the two bytes. It is also used for the type and
     * sequence fields.
     */
    private int readLength() {
        if (this.tail < this.head || this.tail - this.head < 2 || this.buffer == null)
            throw new RuntimeException();
        ShortBuffer byteBuffer = ByteBuffer.wrap(this.buffer, this.head, 2).asShortBuffer();
        short len = byteBuffer.get();
        this.head += 2;
        return len;
    }

    /**
     * Copies len bytes out and advances head. It throws if fewer bytes are buffered, and decode
     * turns that into a disconnect.
     */
    private byte[] readBytes(int len) {
        if (this.tail < this.head)
            throw new RuntimeException("mTail<mHead mTail=" + this.tail + ", mHead=" + this.head);
        else if (this.tail - this.head < len)
            throw new RuntimeException("mTail-mHead<len, mTail" + this.tail + ", mHead=" + this.head //
                    + ", len=" + len);
        else if (this.buffer == null)
            throw new RuntimeException("mBuffer==null");

        byte[] ret = new byte[len];
        System.arraycopy(this.buffer, this.head, ret, 0, len);
        this.head += len;
        return ret;
    }

    /**
     * If the free space (buffer length minus unread bytes) is too small, an array of exactly
     * unread plus incoming bytes is allocated; otherwise the unread bytes shift to the front.
     * Example: buffer length 20, head 12, tail 18, 10 bytes incoming leaves 14 free, so 6 bytes
     * move to 0..5, the new bytes fill 6..15, and tail becomes 16.
     */
    private void appendInput(ByteBuf in) {
        if (this.tail < this.head) {
            throw new RuntimeException();
        }
        int appendLen = in.readableBytes();
        if (appendLen > 0) {
            if (this.buffer == null) {
                // The first arrival sizes the array to exactly this chunk.
                this.buffer = new byte[appendLen];
                this.head = 0;
                this.tail = 0;
            }
            if (this.buffer.length - (this.tail - this.head) < appendLen) {
                byte[] tempBuffer = new byte[this.tail - this.head + appendLen];
                if (this.tail > this.head) {
                    System.arraycopy(this.buffer, this.head, tempBuffer, 0, this.tail - this.head);
                }
                this.buffer = tempBuffer;
            } else {
                if (this.tail > this.head) {
                    System.arraycopy(this.buffer, this.head, this.buffer, 0, this.tail - this.head);
                }
            }
            this.tail -= this.head;
            this.head = 0;

            in.readBytes(this.buffer, this.tail, appendLen);
            // Only the newly appended range is transformed, so no byte is transformed twice.
            if (this.decryptor != null) {
                this.decryptor.transformRange(this.buffer, this.tail, appendLen);
            }
            this.tail += appendLen;
        }
    }

    /**
     * Returns null, leaving head untouched, until a whole frame is buffered. Example: 00 10 00 04
     * 00 07 plus 10 body bytes gives length 16, type 4, sequence 7 and a 10-byte body. With only
     * 12 bytes buffered, 16 > 12 and null is returned.
     */
    private LinkProto decodeFrame() {
        LinkProto result = null;
        do {
            int available = this.available();
            if (available < LinkProto.HEADER_LENGTH) {
                break;
            }
            int packetLen = this.peekLength();
            if (available < packetLen) {
                break;
            }
            int len = this.readLength();
            int req = this.readLength();
            int sequence = this.readLength();
            int bodyLen = len - LinkProto.HEADER_LENGTH;
            byte[] body = this.readBytes(bodyLen);
            result = LinkProto.create(req, sequence, body);
        } while (false);
        return result;
    }

}
