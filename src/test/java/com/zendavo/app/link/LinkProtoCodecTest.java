/*
 * Checks the link protocol's framing and its session key: three requests go through an encoder and
 * a decoder that share one cipher key. They are joined into one buffer and fed back in two uneven
 * reads, and the decoded frames must match what was sent.
 */
package com.zendavo.app.link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.Test;

public class LinkProtoCodecTest {

    @Test
    public void framesSurviveTheCipherAcrossSplitAndJoinedReads() {
        byte[] key = "0123456789abcdef".getBytes();
        LinkProtoEncoder encoder = new LinkProtoEncoder();
        encoder.setCipherKey(key);
        LinkProtoDecoder decoder = new LinkProtoDecoder(null);
        decoder.setCipherKey(key);
        EmbeddedChannel out = new EmbeddedChannel(encoder);
        out.writeOutbound(LinkProto.createTokenRequest("room-1"), LinkProto.createHeartbeatRequest(),
                LinkProto.createSubscribeRequest("room-1"));
        ByteBuf wire = Unpooled.buffer();
        // Each encoded frame is copied into one wire buffer and released after the copy, so the
        // decoder later sees the three frames back to back.
        for (ByteBuf frame; (frame = out.readOutbound()) != null; frame.release()) {
            wire.writeBytes(frame);
        }
        // All the encoded frames together must come to 34 bytes.
        assertEquals(6 + 8 + 6 + 6 + 8, wire.readableBytes());

        // the first read ends inside the first frame, the second holds the rest of all three
        EmbeddedChannel in = new EmbeddedChannel(decoder);
        in.writeInbound(wire.readRetainedSlice(5));
        // Five bytes are not a whole frame, so the decoder keeps them and emits nothing yet.
        assertNull(in.readInbound());
        in.writeInbound(wire.readRetainedSlice(wire.readableBytes()));
        LinkProto join = in.readInbound();
        LinkProto heartbeat = in.readInbound();
        LinkProto quit = in.readInbound();
        assertEquals(7, join.type);
        assertArrayEquals(LinkProto.createTokenRequest("room-1").body, join.body);
        assertEquals(11, heartbeat.type);
        assertEquals(0, heartbeat.body.length);
        assertEquals(9, quit.type);
        // The quit frame must carry the sequence number right after the heartbeat's.
        assertEquals(quit.sequence, heartbeat.sequence + 1);
    }

    @Test
    public void aSessionsKeyPairIsOf2048Bits() {
        // Signum 1 reads the modulus bytes as unsigned, so a first byte with its top bit set still
        // counts toward bitLength instead of making the number negative.
        assertEquals(2048, new BigInteger(1, RsaCipher.create().getModulus()).bitLength());
    }
}
