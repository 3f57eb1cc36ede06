/* The stand-in for the long-link server (see StandInServer); netty. */
package standin;

import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.ByteString;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import proto.LinkMessages;

/**
 * The long link: frames of [length, type, sequence] (3 big-endian shorts, length counting the 6
 * header bytes) and a protobuf body (proto.LinkMessages). Handshake (1 -> 2): the client sends a
 * fresh RSA public key; the answer carries a random RC4 key encrypted with it and signed with the
 * server's key, after which every byte both ways is RC4'd (one stream each way). Then login (3 -> 4),
 * heartbeat (11 -> 12), join a room by token (7 -> 8), leave it (9 -> 10), and pushes (50).
 * The gate (command A_OpenApplication, see SignedForm) tells the app where the link is.
 * The signing key is the stand-in's own (standin.p12); the app verifies with the key that the
 * setting link.verify.key names (set here when the JVM settings did not).
 */
public final class LinkServer {

    /** The app's setting for the long-link server's public key (X.509, base64). */
    static final String VERIFY_KEY_SETTING = "link.verify.key";

    private static final List<Session> sessions = new CopyOnWriteArrayList<>();
    private static StandInServer server;
    private static PrivateKey signKey;
    private static int port;

    private LinkServer() {
    }

    static void install(StandInServer standIn) {
        server = standIn;
        try {
            loadKeys();
            NioEventLoopGroup group = new NioEventLoopGroup(1, new DefaultThreadFactory("standin-link", true));
            Channel channel = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                    .childHandler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            ch.pipeline().addLast(new Session());
                        }
                    })
                    .bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).sync().channel();
            port = ((InetSocketAddress) channel.localAddress()).getPort();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in link server", e);
        }
        // the gate: the link's address on the host the app asked (a name the hosts setting maps here)
        SignedForm.command(standIn, "A_OpenApplication", (req, params) -> {
            JSONObject data = new JSONObject();
            data.put("im_gate_addr", (req.host.isEmpty() ? "localhost" : req.host) + ":" + port);
            JSONObject reply = new JSONObject();
            reply.put("status", 1);
            reply.put("description", "ok");
            reply.put("data", data);
            return reply.toJSONString();
        });
    }

    private static void loadKeys() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(StandInServer.dir(), "standin.p12"))) {
            keys.load(in, password);
        }
        signKey = (PrivateKey) keys.getKey("standin", password);
        PublicKey publicKey = keys.getCertificate("standin").getPublicKey();
        if (System.getProperty(VERIFY_KEY_SETTING) == null) {
            System.setProperty(VERIFY_KEY_SETTING, Base64.getEncoder().encodeToString(publicKey.getEncoded()));
        }
    }

    /**
     * Pushes a chat message (type 50) to every logged-in client in the room; returns how many
     * clients it went to.
     */
    public static int push(String room, String senderUserId, String content) {
        long now = System.currentTimeMillis();
        byte[] body = LinkMessages.ChatMessage.newBuilder()
                .setTargetId(room)
                .setMessageId(server.store.nextId())
                .setSenderUserId(senderUserId)
                .setSentTime(now)
                .setReceivedTime(now)
                .setObjectName("RC:TxtMsg")
                .setContent(content)
                .setMessageUid(UUID.randomUUID().toString())
                .setConversationType(LinkMessages.ConversationType.CHATROOM)
                .build().toByteArray();
        int count = 0;
        for (Session session : sessions) {
            if (session.userId > 0 && room.equals(session.room)) {
                session.channel.eventLoop().execute(() -> session.send(50, 0, body));
                count++;
            }
        }
        return count;
    }

    /**
     * Pushes one room entry (sender 10005: 1 chat, 2 joined, 3 left) about user uid to the room, in
     * the app's form {"message": "{roomid, live_msgary: [entry]}"}; returns how many clients it went to.
     */
    public static int roomEntry(String room, String uid, int type, String content) {
        return roomEntry(room, uid, type, content, 0);
    }

    public static int roomEntry(String room, String uid, int type, String content, int flyAble) {
        JSONObject user = server.store.first("users", row -> String.valueOf(uid).equals(row.getString("uid")));
        JSONObject entry = new JSONObject(true);
        entry.put("uid", Integer.parseInt(uid));
        entry.put("msg_type", type);
        entry.put("msg_content", content);
        entry.put("fly_able", flyAble);
        if (user != null) {
            entry.put("nickname", user.getString("nickname"));
            entry.put("avatar", user.getString("avatar"));
            entry.put("level", user.getIntValue("level"));
            entry.put("isauthentication", user.getIntValue("isauthentication"));
            entry.put("sex", user.getIntValue("sex"));
        }
        JSONObject message = new JSONObject(true);
        message.put("roomid", room);
        message.put("live_msgary", java.util.Collections.singletonList(entry));
        return push(room, "10005", new JSONObject().fluentPut("message", message.toJSONString()).toJSONString());
    }

    /** One client connection; runs on the link's event loop. */
    private static final class Session extends ChannelInboundHandlerAdapter {
        Channel channel;
        Cipher in;
        Cipher out;
        volatile long userId;
        volatile String room;
        byte[] pending = new byte[0];

        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            channel = ctx.channel();
            sessions.add(this);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            sessions.remove(this);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            ByteBuf buf = (ByteBuf) msg;
            byte[] bytes = new byte[buf.readableBytes()];
            buf.readBytes(bytes);
            buf.release();
            if (in != null) {
                bytes = in.update(bytes);
            }
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            all.write(pending);
            all.write(bytes);
            ByteBuffer data = ByteBuffer.wrap(all.toByteArray());
            while (data.remaining() >= 6 && data.remaining() >= (data.getShort(data.position()) & 0xFFFF)) {
                int length = data.getShort() & 0xFFFF;
                int type = data.getShort();
                int sequence = data.getShort();
                if (length < 6) {
                    ctx.close();
                    return;
                }
                byte[] body = new byte[length - 6];
                data.get(body);
                handle(type, sequence, body);
            }
            pending = new byte[data.remaining()];
            data.get(pending);
        }

        private void handle(int type, int sequence, byte[] body) throws Exception {
            if (type == 1) {
                handshake(sequence, LinkMessages.HandshakeRequest.parseFrom(body));
            } else if (in == null) {
                channel.close();
            } else if (type == 3) {
                login(sequence, LinkMessages.LoginRequest.parseFrom(body));
            } else if (userId <= 0) {
                send(52, sequence, error("not logged in"));
            } else if (type == 11) {
                send(12, sequence, LinkMessages.HeartbeatResponse.getDefaultInstance().toByteArray());
            } else if (type == 7) {
                room = LinkMessages.TokenRequest.parseFrom(body).getToken();
                send(8, sequence, LinkMessages.JoinRoomResponse.getDefaultInstance().toByteArray());
            } else if (type == 9) {
                if (LinkMessages.SubscribeRequest.parseFrom(body).getTopic().equals(room)) {
                    room = null;
                }
                send(10, sequence, LinkMessages.QuitRoomResponse.getDefaultInstance().toByteArray());
            } else {
                send(52, sequence, error("unknown type " + type));
            }
        }

        private void handshake(int sequence, LinkMessages.HandshakeRequest request) throws Exception {
            LinkMessages.HandshakeResponse.Builder response = LinkMessages.HandshakeResponse.newBuilder();
            byte[] key = new byte[16];
            try {
                PublicKey clientKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                        new BigInteger(1, request.getPublicKeyN().toByteArray()),
                        BigInteger.valueOf(request.getPublicKeyE())));
                new SecureRandom().nextBytes(key);
                Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
                rsa.init(Cipher.ENCRYPT_MODE, clientKey);
                Signature sign = Signature.getInstance("SHA1withRSA");
                sign.initSign(signKey);
                sign.update(key);
                response.setResult(true).setSemkey(ByteString.copyFrom(rsa.doFinal(key)))
                        .setSign(ByteString.copyFrom(sign.sign()));
            } catch (Exception e) {
                response.setResult(false).setDescription("bad public key: " + e);
                key = null;
            }
            send(2, sequence, response.build().toByteArray());
            if (key != null) {
                in = Cipher.getInstance("ARCFOUR");
                in.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
                out = Cipher.getInstance("ARCFOUR");
                out.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
            }
        }

        /** The user and session id must be one the command servers know (table users: uid, sid). */
        private void login(int sequence, LinkMessages.LoginRequest request) {
            String uid = String.valueOf(request.getUserId());
            JSONObject user = server.store.first("users", row -> uid.equals(row.getString("uid")));
            boolean ok = user != null && !request.getToken().isEmpty() && request.getToken().equals(user.getString("sid"));
            userId = ok ? request.getUserId() : 0;
            LinkMessages.AuthResponse.Builder response = LinkMessages.AuthResponse.newBuilder().setResult(ok);
            if (!ok) {
                response.setDescription(user == null ? "no such user" : "bad token");
            }
            send(4, sequence, response.build().toByteArray());
        }

        private byte[] error(String description) {
            return LinkMessages.ErrorIndication.newBuilder().setDescription(description).build().toByteArray();
        }

        void send(int type, int sequence, byte[] body) {
            ByteBuffer frame = ByteBuffer.allocate(6 + body.length);
            frame.putShort((short) (6 + body.length)).putShort((short) type).putShort((short) sequence).put(body);
            byte[] bytes = frame.array();
            if (out != null) {
                bytes = out.update(bytes);
            }
            channel.writeAndFlush(Unpooled.wrappedBuffer(bytes));
        }
    }
}
