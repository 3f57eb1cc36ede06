/*
 * Room link model that uses LinkModel's connection to join and leave chat rooms and to route
 * incoming packets. On creation it fetches UserManager, records device info and registers itself
 * as the link listener; connectWithUser then supplies the logged-in user's credentials. joinRoom
 * and quitRoom send token or subscribe packets with JoinRoomCallback or QuitRoomCallback. The
 * remembered roomId lets onStateChanged rejoin when the link reaches a given state. Incoming
 * packets are length-checked and decoded by type, and chat, join and quit results go to the single
 * MessageListener.
 */
package com.zendavo.app;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.link.LinkListener;
import com.zendavo.app.link.LinkModel;
import com.zendavo.app.link.LinkProto;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

import proto.LinkMessages;

import java.util.HashMap;
import java.util.Map;

public class RoomLinkManager extends LinkModel implements LinkListener{

    private UserManager userManager;
    /**
     * Room last joined; quitRoom clears it to empty so onStateChanged stops rejoining.
     */
    private String roomId;

    private MessageListener messageListener;

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onBeforeAfterCreate() {
        super.onBeforeAfterCreate();
        userManager = getModel(UserManager.class);
        // Device info is set before the listener so that the first connection already carries
        // model, platform and the device id.
        setDeviceInfo(Build.MODEL, "android",
                DensityUtils.getDeviceId(getVLApplication()));
        setListener(this);

    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
    }

    /**
     * Credentials go to the link only when a UserManager exists and the user is not logged out;
     * otherwise nothing is set.
     */
    public void connectWithUser() {
        if (userManager != null && !userManager.isLoggedOut()) {
            setUserCredentials(Long.valueOf(userManager.getUser().uid), userManager.getUser().sid);
        }
    }

    @Override
    public void setState(int value, int reason) {
        super.setState(value, reason);
    }

    public void joinRoom(String token ,ShareListener<LinkMessages.JoinRoomResponse> shareListener){

        // Stored before sending, even if the send fails, so a later state change can retry with
        // this token.
        roomId = token;

        LinkProto proto = LinkProto.createTokenRequest(token);

        // When send returns false, the caller is told of the failure right here and not through
        // JoinRoomCallback.
        boolean sent = send(proto, new JoinRoomCallback(this,this,0,shareListener));
        if(!sent){
            if(shareListener != null){
                shareListener.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "加入房间失败");

                // When the link state is 0, it asks the API for the IM gate address with
                // A_OpenApplication, and ImGateAddressCallback then sets the server address and
                // connects. This runs only when a listener was passed, so rejoins from
                // onStateChanged, which pass null, never trigger it.
                if(getState() == 0){
                    final Map<String , String> vals = new HashMap<String, String>();
                    vals.put(ApiConfig.KEY_CMD,"A_OpenApplication");
                    ApiClient apiClient = getModel(ApiClient.class);
                    apiClient.sendRequest(vals, new ImGateAddressCallback(this,null,0));
                }
            }
        }
    }

    /**
     * True only for a non-null packet whose type equals the given code.
     */
    boolean isExpectedType(LinkProto proto,int type){
        if(proto != null && proto.type == type){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Clears the stored room before sending, so rejoins stop even if the quit send fails; the
     * packet uses the roomId parameter, which shadows the field.
     */
    public void quitRoom(String roomId ,ShareListener<LinkMessages.QuitRoomResponse> shareListener){
        this.roomId = "";
        LinkProto proto = LinkProto.createSubscribeRequest(roomId);
        if (!send(proto, new QuitRoomCallback(this,this,0,shareListener)) && shareListener != null){
            shareListener.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "加入房间失败");
        }
    }

    @Override
    public void onStateChanged(int state, int stateDetail, int netStrength) {
        // State 3 with detail 4 rejoins the stored room with a null listener; every other state is
        // ignored.
        if(state == 3 && stateDetail == 4){
            if(!TextUtils.isEmpty(roomId)){
                joinRoom(roomId ,null);
            }
        }
    }

    /**
     * A packet is valid when its length field equals 6 plus the body length, with a null body
     * counting as 0; e.g. a 20-byte body needs length 26.
     */
    protected static boolean isValidPacket(LinkProto proto){
        boolean bRet = false;
        if(proto != null){
            int size = 6;
            if(proto.body == null){
                size += 0;
            }else{
                size += proto.body.length;
            }
            if(size == proto.length){
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * Returns the protobuf message for types 2, 4, 8, 10, 12, 50, 51 and 52. It returns null for a
     * null or invalid packet, an unknown type, or a body that fails to parse.
     */
    protected static Object parseLinkProto(LinkProto proto){
        Object object = null;
        if(proto == null || isValidPacket(proto) == false){
            Log.e("liberty","parseLinkProto failed");
            return null;
        }
        try {
            if(proto.type == 2){
                object = LinkMessages.HandshakeResponse.parseFrom(proto.body);
            }
            else if(proto.type == 4){
                object = LinkMessages.AuthResponse.parseFrom(proto.body);
            }else if(proto.type == 12){
                object = LinkMessages.HeartbeatResponse.parseFrom(proto.body);
            }else if(proto.type == 8){
                object = LinkMessages.JoinRoomResponse.parseFrom(proto.body);
            }else if(proto.type == 10){
                object = LinkMessages.QuitRoomResponse.parseFrom(proto.body);
            }else if(proto.type == 50){
                object = LinkMessages.ChatMessage.parseFrom(proto.body);
            }else if(proto.type == 51){
                object = LinkMessages.UserInfoResponse.parseFrom(proto.body);
            }else if(proto.type == 52){
                object = LinkMessages.ErrorIndication.parseFrom(proto.body);
            }
            else{
                Log.e("liberty","type invalid: " + proto.type);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void onPacketReceived(LinkProto proto){

        Object result = parseLinkProto(proto);
        // Only ChatMessage, QuitRoomResponse and JoinRoomResponse reach messageListener;
        // handshake, auth, heartbeat, user info and error results stop here.
        if (result instanceof LinkMessages.ChatMessage) {

            LinkMessages.ChatMessage msg = (LinkMessages.ChatMessage)result;
            String targetId = msg.getTargetId();
            long msgId = msg.getMessageId();
            String fromId = msg.getSenderUserId();
            long recvState = msg.getReceivedStatus();
            long sendState = msg.getSentStatus();
            long recvTime = msg.getReceivedTime();
            long sendTime = msg.getSentTime();
            String objName = msg.getObjectName();
            String content = msg.getContent();
            String extra = msg.getExtra();
            String messageUid = msg.getMessageUid();
            LinkMessages.ConversationType conversationType = msg.getConversationType();

            Checks.log("LinkActivity: onProtoRecv ChatMessage {targetId=" +  targetId + ", messageId=" + msgId +
                        ", sendUserId=" + fromId + ", recvStatus=" + recvState +
                        ", sendStatus=" + sendState + ", recvTime=" +
                        recvTime + ", sendTime=" + sendTime + ", objName=" + objName +
                        ", content=" + content + ", extra=" + extra + ", messageUid=" + messageUid +
                        ", converstationType="+ conversationType + "}");
            if (messageListener != null)
                messageListener.onMessage(result);
        } else if (result instanceof LinkMessages.QuitRoomResponse){
            if (messageListener != null)
                messageListener.onMessage(result);
        }else if (result instanceof LinkMessages.JoinRoomResponse){
            if (messageListener != null)
                messageListener.onMessage(result);
        }
    }

    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
    }

    /**
     * Receives the decoded message as Object, so implementations check its class with instanceof.
     */
    public interface MessageListener {
        void onMessage(Object target);
    }
}
