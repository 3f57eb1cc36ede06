/*
 * Keeps one logged-in TCP link to the configured server, moving through the connecting,
 * handshaking, logging-in and ready states as each server reply arrives, then sending heartbeats
 * and matching request replies by sequence. Each waiting step is guarded by a timer posted on the
 * main-looper Handler, while replies arrive on the netty event loop. Every failure goes through
 * disconnect, which closes the channel, cancels timers, fails pending requests and, unless the
 * reason is REASON_RECONNECT or REASON_RESTART, posts a retry after 5 seconds. Setting
 * credentials, setting the server address, or any network change re-runs tryConnect.
 */
package com.zendavo.app.link;

import android.os.Handler;
import android.os.Looper;

import com.brarario.android.vl.Checks;
import com.brarario.android.vl.Model;
import com.brarario.android.vl.NetworkMonitor;
import com.brarario.android.vl.ShareListener;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import proto.LinkMessages;

import java.util.ArrayList;
import java.util.List;

public class LinkModel extends Model implements NetworkMonitor.NetworkListener {

    // state confts
    public static final int STATE_IDLE = 0;
    /**
     * States advance CONNECTING, HANDSHAKING, LOGGING_IN, READY as each reply arrives. Disconnect
     * always lands in STATE_IDLE or STATE_RECONNECTING.
     */
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_HANDSHAKING = 2;
    public static final int STATE_LOGGING_IN = 3;    // wait for login result
    public static final int STATE_READY = 4;
    public static final int STATE_RECONNECTING = 5;

    // state change reason confts
    public static final int REASON_NONE = 0;
    /**
     * Only REASON_RECONNECT and REASON_RESTART end idle. Every other reason ends in
     * STATE_RECONNECTING with connectTask posted after RECONNECT_DELAY_MS.
     */
    public static final int REASON_RECONNECT = 1;    // go idle without scheduling a reconnect
    public static final int REASON_ILLEGAL_STATE = 2;
    public static final int REASON_RESTART = 3;        // reconnect immediately
    public static final int REASON_CONNECT_FAILED = 4;
    public static final int REASON_HANDSHAKE_FAILED = 5;
    public static final int REASON_VERIFY_FAILED = 6;
    public static final int REASON_AUTH_FAILED = 7;
    public static final int REASON_PEER_CLOSED = 8;
    public static final int REASON_HEARTBEAT_TIMEOUT = 9;
    public static final int REASON_SEND_TIMEOUT = 10;
    public static final int REASON_DECODE_ERROR = 11;
    public static final int REASON_HANDSHAKE_TIMEOUT = 12;
    public static final int REASON_LOGIN_TIMEOUT = 13;

    // timeout confts
    private static final int HEARTBEAT_INTERVAL_MS = 30000;            // send proto interval
    /**
     * Used here for the handshake and login waits. LinkHeartbeatTask arms its timeout with the
     * same value written as the literal 15000.
     */
    private static final int RESPONSE_TIMEOUT_MS = 15000;            // heart beat timeout, handshake timeout, etc
    private static final int RECONNECT_DELAY_MS = 5000;                // mDelay between two connections
    /**
     * Each send arms its own timer of this length. When it expires, the whole link is dropped, not
     * just that request.
     */
    private static final int REQUEST_TIMEOUT_MS = 15000;            // proto send timeout

    // cached requests
    private static class LinkPendingRequest {
        /**
         * Replies are matched on proto.sequence. The first received frame with the same sequence
         * completes this request.
         */
        LinkProto proto;
        ShareListener<LinkProto> callback;
        Runnable timeoutTask;
    }

    /**
     * Bound to the main looper. Every timer task is posted and cancelled here, so the timeouts and
     * heartbeats run on the main thread.
     */
    Handler mainHandler;
    // config status
    private LinkListener listener;
    /**
     * Package-private because the task classes read them. host, port, userId and token must all be
     * non-empty or positive before a connect happens.
     */
    String host;
    int port;
    long userId;
    String token;
    private String deviceId;
    private String appVersion;
    private String channelName;
    // work status
    int state;
    /**
     * Created once in onCreate. Its public exponent and modulus go out in the handshake request,
     * and it decrypts and verifies the key the server returns.
     */
    private RsaCipher crypto;
    /**
     * Set by LinkConnectListener and nulled by disconnect. The tasks, send and the reply handlers
     * treat null as not connected.
     */
    Channel channel;
    private NioEventLoopGroup eventLoopGroup;
    private List<LinkPendingRequest> pendingRequests;
    // connect logic status
    Runnable connectTask = new LinkConnectTask(this);
    private Runnable handshakeTimeoutTask = new LinkHandshakeTimeoutTask(this);
    private Runnable loginTimeoutTask = new LinkLoginTimeoutTask(this);
    private Runnable heartbeatTask = new LinkHeartbeatTask(this);
    Runnable heartbeatTimeoutTask = new LinkHeartbeatTimeoutTask(this);

    public int getState() {
        return state;
    }

    /**
     * Defaults make the empty-string and zero checks in tryConnect fail until config arrives.
     * Registering for network changes comes after every field is set.
     */
    @Override
    protected void onCreate() {
        super.onCreate();

        this.state = STATE_IDLE;

        this.crypto = RsaCipher.create();

        this.mainHandler = new Handler(Looper.getMainLooper());

        this.eventLoopGroup = new NioEventLoopGroup();
        this.channel = null;
        this.listener = null;
        this.host = "";
        this.port = 0;
        this.userId = 0;
        this.token = "";
        this.deviceId = "";
        this.appVersion = "";
        this.channelName = "";
        this.pendingRequests = new ArrayList<>();
        NetworkMonitor.getInstance().addListener(this);
    }

    public void setListener(LinkListener linkListener) {
        this.listener = linkListener;
    }

    @Override
    public void onNetworkChanged(int event, int mode) {
        this.tryConnect();
    }

    public void setUserCredentials(long userId, String token) {
        this.userId = userId;
        // A null token becomes empty, so the length checks in tryConnect and LinkConnectTask need
        // no null test.
        this.token = token == null ? "" : token;
        this.tryConnect();
    }

    public void setServerAddress(String host, int port) {
        this.host = host == null ? "" : host;
        this.port = port;
        this.tryConnect();
    }

    /**
     * Does not reconnect. The values reach the server in the next login request, where null values
     * are left unset.
     */
    public void setDeviceInfo(String deviceId, String appVersion, String channelName) {
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.channelName = channelName;
    }

    /**
     * Unlike LinkConnectTask, this also requires an available network. Failing any check goes idle
     * through disconnect(REASON_RECONNECT), which also drops a current link.
     */
    private void tryConnect() {
        if (this.userId <= 0 || this.token.length() <= 0 || this.host.length() <= 0 || this.port <= 0 || //
                !NetworkMonitor.isNetworkAvailable(NetworkMonitor.getInstance().getNetworkType())) {
            this.disconnect(REASON_RECONNECT);
        } else {
            this.connect();
        }
    }

    /**
     * The single teardown path, reached from netty callbacks and from main-thread tasks alike.
     * Example: disconnect(REASON_PEER_CLOSED) closes the channel, cancels all timers, fails the
     * pending callbacks, sets STATE_RECONNECTING and posts connectTask 5000 ms later.
     */
    protected synchronized void disconnect(int code) {
        // close channel
        if (this.channel != null) {
            ((LinkChannelHandler) this.channel.pipeline().get("handler")).detach();
            // The handler was detached just above, so the channelInactive from this close cannot
            // trigger a second disconnect.
            this.channel.deregister();
            this.channel.close();
            this.channel = null;
        }
        // stop working
        this.mainHandler.removeCallbacks(this.connectTask);
        // connectTask is cancelled too, so at most one reconnect is queued when this method
        // returns.
        this.mainHandler.removeCallbacks(this.handshakeTimeoutTask);
        this.mainHandler.removeCallbacks(this.loginTimeoutTask);
        this.mainHandler.removeCallbacks(this.heartbeatTimeoutTask);
        this.mainHandler.removeCallbacks(this.heartbeatTask);
        // clear send queues
        for (LinkPendingRequest pendingRequest : this.pendingRequests) {
            // Timeouts are cancelled for every request before any callback runs, so no
            // LinkProtoTimeoutTask fires into the next connection.
            this.mainHandler.removeCallbacks(pendingRequest.timeoutTask);
            pendingRequest.timeoutTask = null;
        }
        for (LinkPendingRequest pendingRequest : this.pendingRequests) {
            if (pendingRequest.callback != null) {
                // Each waiting caller is notified once with VLAsyncResFailed and no result.
                pendingRequest.callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, null);
                pendingRequest.callback = null;
            }
        }
        this.pendingRequests.clear();
        // change state and retry
        if (code == REASON_RECONNECT || code == REASON_RESTART) {
            // REASON_RESTART comes from connect, which continues right after this call, so no
            // timer is posted.
            this.setState(STATE_IDLE, code);
        } else {
            this.setState(STATE_RECONNECTING, code);
            this.mainHandler.postDelayed(this.connectTask, RECONNECT_DELAY_MS);
        }
    }

    /**
     * The caller has already checked the config. A link in any state other than idle or
     * reconnecting is torn down with REASON_RESTART, which leaves it idle. A fresh bootstrap then
     * connects asynchronously, LinkConnectListener handles the result, and onChannelActive
     * continues the flow.
     */
    final synchronized void connect() {
        if (this.state != STATE_IDLE && this.state != STATE_RECONNECTING) {
            this.disconnect(REASON_RESTART);
        }

        Checks.log("LinkModel: start connect: " + this.host + ":" + this.port);

        this.setState(STATE_CONNECTING, REASON_NONE);
        // init connection
        Bootstrap bootstrap = new Bootstrap();
        bootstrap.group(this.eventLoopGroup);
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.remoteAddress(this.host, this.port);
        // Turns off Nagle batching so small frames such as heartbeats go out at once.
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        // Each attempt gets a new decoder, encoder and handler, so no cipher state carries over
        // from an earlier connection.
        bootstrap.handler(new LinkPipelineInitializer(this));

        try {
            bootstrap.connect().addListener(new LinkConnectListener(this));
        } catch (Exception e) {
            Checks.log("LinkModel: connect exception: " + e.toString());
            this.disconnect(REASON_CONNECT_FAILED);
        }
    }

    /**
     * Needs the channel already stored by LinkConnectListener and the state CONNECTING. It then
     * enters HANDSHAKING and sends the handshake request.
     */
    protected void onChannelActive(ChannelHandlerContext ctx) {
        if (this.channel == null || this.state != STATE_CONNECTING) {
            Checks.log("LinkModel: mChannel==null or illegal mState=" + this.state);
            this.disconnect(REASON_ILLEGAL_STATE);
        } else {
            this.setState(STATE_HANDSHAKING, REASON_NONE);

            // Checked again because setState runs the listener's onStateChanged, which may change
            // the link before this point. The same pattern follows the LOGGING_IN transition.
            if (this.channel == null || this.state != STATE_HANDSHAKING) {
                Checks.log("LinkModel: mChannel==null or illegal mState=" + this.state);
                this.disconnect(REASON_ILLEGAL_STATE);
            } else {
                LinkProto handshakeRequest = LinkProto.createHandshakeRequest(this.crypto.getPublicExponent(), //
                        this.crypto.getModulus());
                this.channel.writeAndFlush(handshakeRequest);
                this.mainHandler.removeCallbacks(this.handshakeTimeoutTask);
                // Cancelled when a type-2 response arrives or on disconnect. Otherwise
                // LinkHandshakeTimeoutTask drops the link after 15 s.
                this.mainHandler.postDelayed(this.handshakeTimeoutTask, RESPONSE_TIMEOUT_MS);
            }
        }
    }

    protected void onProtoSent(ChannelHandlerContext ctx, LinkProto proto) {
        Checks.log("LinkModel: proto send {length=" + proto.length + ", type=" + proto.type + ", seq=" + proto
                .sequence + "}");
    }

    /**
     * Called on the netty event loop for each decoded frame and dispatched by type: 2 handshake, 4
     * auth, 12 heartbeat, 52 error, and any other type is a reply or push accepted only when
     * READY. A frame arriving in the wrong state disconnects with REASON_ILLEGAL_STATE.
     */
    protected void onProtoReceived(ChannelHandlerContext ctx, LinkProto proto) {
        Checks.log("LinkModel: proto recv {length=" + proto.length + ", type=" + proto.type + ", seq=" + proto
                .sequence + "}");

        if (proto.type == 2) { // handshake response
            // Cancelled before the state check, so the timer cannot also fire once this frame has
            // been handled.
            this.mainHandler.removeCallbacks(this.handshakeTimeoutTask);
            if (this.channel == null || this.state != STATE_HANDSHAKING) {
                Checks.log("LinkModel: mChannel==null or illegal mState=" + this.state);
                this.disconnect(REASON_ILLEGAL_STATE);
            } else {
                LinkMessages.HandshakeResponse handshakeResponse = (LinkMessages.HandshakeResponse) LinkProto
                        .parseBody(proto);
                if (handshakeResponse != null && handshakeResponse.getResult()) {
                    // getSemkey bytes are decrypted with crypto. The result becomes the cipher key
                    // only if verifySignature accepts it against getSign.
                    byte[] cipherKey = this.crypto.decrypt(handshakeResponse.getSemkey().toByteArray());
                    if (!this.crypto.verifySignature(cipherKey, handshakeResponse.getSign().toByteArray())) {
                        Checks.log("LinkModel: handshake verify failed");
                        this.disconnect(REASON_VERIFY_FAILED);
                    } else {
                        // Both codecs switch to the key before the login request is written, so
                        // login goes out transformed. The decoder also transforms any bytes it
                        // still holds.
                        LinkProtoDecoder decoder = (LinkProtoDecoder) this.channel.pipeline().get("decoder");
                        decoder.setCipherKey(cipherKey);
                        LinkProtoEncoder encoder = (LinkProtoEncoder) this.channel.pipeline().get("encoder");
                        encoder.setCipherKey(cipherKey);

                        this.setState(STATE_LOGGING_IN, REASON_NONE);

                        if (this.channel == null || this.state != STATE_LOGGING_IN) {
                            Checks.log("LinkModel: mChannel==null or illegal mState=" + this.state);
                            this.disconnect(REASON_ILLEGAL_STATE);
                        } else {
                            LinkProto loginRequest = LinkProto.createLoginRequest(this.userId, this.token, //
                                    this.deviceId, this.appVersion, this.channelName);
                            this.channel.writeAndFlush(loginRequest);
                            this.mainHandler.removeCallbacks(this.loginTimeoutTask);
                            this.mainHandler.postDelayed(this.loginTimeoutTask, RESPONSE_TIMEOUT_MS);
                        }
                    }
                } else {
                    Checks.log("LinkModel: handshake failed: "
                            + (handshakeResponse == null ? null : handshakeResponse.getDescription()));
                    this.disconnect(REASON_HANDSHAKE_FAILED);
                }
            }
        } else if (proto.type == 4) { // auth response
            this.mainHandler.removeCallbacks(this.loginTimeoutTask);
            if (this.channel != null && this.state == STATE_LOGGING_IN) {
                LinkMessages.AuthResponse authResponse = (LinkMessages.AuthResponse) LinkProto.parseBody(proto);
                if (authResponse == null || !authResponse.getResult()) {
                    Checks.log("LinkModel: authenticate failed: "
                            + (authResponse == null ? null : authResponse.getDescription()));
                    this.disconnect(REASON_AUTH_FAILED);
                } else {
                    this.setState(STATE_READY, REASON_NONE);
                    // Heartbeats start immediately on READY. After that, each heartbeat response
                    // reschedules the next one.
                    this.mainHandler.removeCallbacks(this.heartbeatTask);
                    this.mainHandler.post(this.heartbeatTask);
                }
            } else {
                this.disconnect(REASON_ILLEGAL_STATE);
            }
        } else if (proto.type == 12) { // heartbeat response
            // Example: a heartbeat at t=0 with its response at t=2 s cancels the 15 s timeout, and
            // the next heartbeat goes at t=32 s.
            this.mainHandler.removeCallbacks(this.heartbeatTimeoutTask);
            if (this.channel == null || this.state != STATE_READY) {
                Checks.log("LinkModel: mChannel==null or illegal mState=" + this.state);
                this.disconnect(REASON_ILLEGAL_STATE);
            } else {
                this.mainHandler.removeCallbacks(this.heartbeatTask);
                this.mainHandler.postDelayed(this.heartbeatTask, HEARTBEAT_INTERVAL_MS);
            }
        } else if (proto.type == 52) { // error indication
            // Error indications are only logged. They change no state and complete no pending
            // request.
            if (this.channel == null || this.state != STATE_READY) {
                Checks.log("LinkModel: mChannel==null or illegal mState=" + this.state);
                this.disconnect(REASON_ILLEGAL_STATE);
            } else {
                LinkMessages.ErrorIndication error = (LinkMessages.ErrorIndication) LinkProto.parseBody(proto);
                if (error == null) {
                    Checks.log("LinkModel: mChannel==null or illegal mState=" + this.state);
                } else {
                    LinkMessages.ErrorIndication.ErrorCode errorCode = error.getCode();
                    String errorDescription = error.getDescription();
                    Checks.log("LinkModel: recv error: code=" + errorCode + ", description=" + errorDescription);
                }
            }
        } else {
            if (this.channel == null || this.state != STATE_READY) {
                Checks.log("LinkModel: mChannel==null or illegal mState=" + this.state);
                this.disconnect(REASON_ILLEGAL_STATE);
            } else {
                {
                    // A frame whose positive sequence matches a pending request completes it.
                    // Sequence 0 or no match goes to the listener as a push. Example: a request
                    // sent with sequence 17 is completed by the first received frame with sequence
                    // 17, which also cancels its 15 s timer.
                    boolean synchronous = false;
                    if (proto.sequence > 0) {
                        for (LinkPendingRequest pendingRequest : this.pendingRequests) {
                            if (pendingRequest.proto.sequence == proto.sequence) {
                                synchronous = true;
                                this.mainHandler.removeCallbacks(pendingRequest.timeoutTask);
                                pendingRequest.timeoutTask = null;
                                // The break right after is required, because continuing the
                                // for-each after remove would throw
                                // ConcurrentModificationException.
                                this.pendingRequests.remove(pendingRequest);
                                if (pendingRequest.callback != null) {
                                    pendingRequest.callback.notifySuccess(proto);
                                }
                                break;
                            }
                        }
                    }
                    if (!synchronous) {
                        // Listener exceptions are logged and swallowed rather than propagated into
                        // the netty pipeline.
                        try {
                            if (this.listener != null) {
                                this.listener.onPacketReceived(proto);
                            }
                        } catch (Exception e) {
                            Checks.log("LinkModel: mListener.onProtoRecv exception: " + e.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Reached only while the handler is still attached, that is, when the channel closes without
     * disconnect running first. It reconnects after 5 s.
     */
    protected void onChannelInactive(ChannelHandlerContext ctx) {
        ctx.close();
        Checks.log("LinkModel: channel closed by peer");
        this.disconnect(REASON_PEER_CLOSED);
    }

    /**
     * Does nothing when the state is unchanged, so the listener only hears real transitions.
     * Listener exceptions are swallowed so they cannot abort the step that called setState.
     */
    protected void setState(int state, int code) {
        if (state != this.state) {
            int oldState = this.state;
            this.state = state;

            Checks.log("LinkModel: state changed {fr=" + oldState + ", to="
                    + state + ", code=" + code + "}");

            if (this.listener != null) {
                try {
                    this.listener.onStateChanged(oldState, state, code);
                } catch (Exception e) {
                    Checks.log("LinkModel: mListener.onStateChange exception: " + e.toString());
                }
            }
        }
    }

    /**
     * Returns false, queueing nothing, when the link is not READY, the channel is null or proto is
     * null. Otherwise the request is recorded before writing, so even an immediate reply finds it.
     * Matching uses proto.sequence, which the LinkProto factories assign from 1 to 32767.
     */
    public synchronized boolean send(LinkProto proto, ShareListener<LinkProto> callback) {
        boolean ret = false;
        if (this.channel == null || this.state != STATE_READY || proto == null) {
            Checks.log("LinkModel: send failed: mState=" + this.state);
        } else {
            LinkPendingRequest request = new LinkPendingRequest();
            request.proto = proto;
            request.callback = callback;
            // A separate timer per request. If it fires, the whole link drops with
            // REASON_SEND_TIMEOUT.
            request.timeoutTask = new LinkProtoTimeoutTask(this);
            this.pendingRequests.add(request);
            this.mainHandler.postDelayed(request.timeoutTask, REQUEST_TIMEOUT_MS);
            this.channel.writeAndFlush(proto);

            ret = true;
        }
        return ret;
    }

    public int getCurrentState() {
        return this.state;
    }

}
