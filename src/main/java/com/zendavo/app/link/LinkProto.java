/*
 * In-memory form of one wire frame: a 6-byte header of three 16-bit fields (total length including
 * the header, type, sequence) followed by a protobuf body. Static factories build outgoing
 * requests with a fresh sequence, and parseBody turns an incoming body into the protobuf message
 * its type selects. LinkProtoEncoder and LinkProtoDecoder convert between this form and bytes.
 */
package com.zendavo.app.link;

import android.util.Log;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import proto.LinkMessages;

public class LinkProto {

    // header const
    public static final int HEADER_LENGTH = 6;
    /**
     * Shared by all factory calls. It cycles through 1..32767, so every value fits the signed
     * 16-bit header field and 0 is never issued; LinkModel only matches replies whose sequence is
     * above 0.
     */
    private static int sequenceCounter = 0;
    // header
    public int length;
    public int type;
    public int sequence;
    // payload
    public byte[] body;

    /**
     * Example: with the counter at 32767 it becomes 32768, resets to 1, and 1 is returned.
     */
    private static int nextSequence() {
        ++LinkProto.sequenceCounter;
        if (LinkProto.sequenceCounter > 32767) {
            LinkProto.sequenceCounter = 1;
        }
        int sequence = LinkProto.sequenceCounter;
        return sequence;
    }

    /**
     * The length is derived, never passed in: a 10-byte body gives 16 and a null body gives 6.
     */
    protected static LinkProto create(int type, int seq, byte[] body) {
        LinkProto result = new LinkProto();
        result.length = (body == null ? 0 : body.length) + LinkProto.HEADER_LENGTH;
        result.type = type;
        result.sequence = seq;
        result.body = body;
        return result;
    }

    /**
     * Rejects null and any proto whose length field disagrees with its body length. The encoder
     * and parseBody both depend on this check.
     */
    protected static boolean isValid(LinkProto proto) {
        boolean result = false;
        if (proto != null) {
            int len = (proto.body == null ? 0 : proto.body.length) + LinkProto.HEADER_LENGTH;
            if (len == proto.length) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Type 1. Carries the public key parts from LinkModel's crypto and is answered by type 2.
     */
    protected static LinkProto createHandshakeRequest(int publicKeyE, byte[] publicKeyN) {
        LinkMessages.HandshakeRequest.Builder request = LinkMessages.HandshakeRequest.newBuilder();
        request.setPublicKeyE(publicKeyE);
        request.setPublicKeyN(ByteString.copyFrom(publicKeyN));
        return create(1, LinkProto.nextSequence(), request.build().toByteArray());
    }

    protected static LinkProto createLoginRequest(long userId, String userToken, String deviceId, String appVersion,
            String channelName) {
        LinkMessages.LoginRequest.Builder loginRequest = LinkMessages.LoginRequest.newBuilder();
        loginRequest.setUserId(userId);
        loginRequest.setToken(userToken);
        // Optional fields are set only when non-null, because protobuf builder setters reject
        // null.
        if (deviceId != null) {
            loginRequest.setDeviceId(deviceId);
        }
        if (appVersion != null) {
            loginRequest.setAppVersion(appVersion);
        }
        if (channelName != null) {
            loginRequest.setChannelName(channelName);
        }
        return create(3, LinkProto.nextSequence(), loginRequest.build().toByteArray());
    }

    /**
     * Type 11 with no body, so its length is 6. It is answered by type 12.
     */
    protected static LinkProto createHeartbeatRequest() {
        return create(11, LinkProto.nextSequence(), null);
    }

    /**
     * Public so callers can send these through LinkModel.send. Type 7 here and type 9 below have
     * their replies matched by sequence.
     */
    public static LinkProto createTokenRequest(String token) {
        LinkMessages.TokenRequest.Builder request = LinkMessages.TokenRequest.newBuilder();
        request.setToken(token);
        return create(7, LinkProto.nextSequence(), request.build().toByteArray());
    }

    public static LinkProto createSubscribeRequest(String topic) {
        LinkMessages.SubscribeRequest.Builder request = LinkMessages.SubscribeRequest.newBuilder();
        request.setTopic(topic);
        return create(9, LinkProto.nextSequence(), request.build().toByteArray());
    }

    /**
     * Returns the parsed message for known types, or null when the proto is null, fails isValid,
     * has an unknown type or fails to parse. Callers must check for null and cast to the type they
     * expect. The do/while(true) is only a block that every path leaves with break.
     */
    protected static Object parseBody(LinkProto proto) {
        MessageLite result = null;
        do {
            if (proto == null || !LinkProto.isValid(proto)) {
                Log.e("liberty", "parseLinkProto failed");
                break;
            }
            try {
                if (proto.type == 2) {
                    result = LinkMessages.HandshakeResponse.parseFrom(proto.body);
                } else if (proto.type == 4) {
                    result = LinkMessages.AuthResponse.parseFrom(proto.body);
                } else if (proto.type == 12) {
                    result = LinkMessages.HeartbeatResponse.parseFrom(proto.body);
                } else if (proto.type == 8) {
                    result = LinkMessages.JoinRoomResponse.parseFrom(proto.body);
                } else if (proto.type == 10) {
                    result = LinkMessages.QuitRoomResponse.parseFrom(proto.body);
                } else if (proto.type == 50) {
                    result = LinkMessages.ChatMessage.parseFrom(proto.body);
                } else if (proto.type == 51) {
                    result = LinkMessages.UserInfoResponse.parseFrom(proto.body);
                } else if (proto.type == 52) {
                    result = LinkMessages.ErrorIndication.parseFrom(proto.body);
                } else {
                    Log.e("liberty", "type invalid: " + proto.type);
                }
                break;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        } while (true);
        return result;
    }

}
