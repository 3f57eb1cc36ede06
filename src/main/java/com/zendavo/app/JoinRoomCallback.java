/*
 * Turns the link-layer reply to a join-room send into a JoinRoomResponse for the caller's
 * listener. A successful send is accepted only when it carries a packet of type 8. That packet's
 * body is parsed as a protobuf JoinRoomResponse and passed to notifySuccess. A wrong type, a parse
 * exception or an unsuccessful send each reach notifyFailure with this listener's message. The
 * caller's callback may be null, and then results are only logged.
 */
package com.zendavo.app;

import com.zendavo.app.link.LinkProto;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

import proto.LinkMessages;

class JoinRoomCallback extends ShareListener<LinkProto> {

    final RoomLinkManager linkManager;
    final ShareListener callback;

    JoinRoomCallback(RoomLinkManager linkManager, Object sharer, int waitId,ShareListener callback) {
        super(sharer, waitId);
        this.linkManager = linkManager;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean result) {
        if (result){
            LinkProto proto = getData();
            // Type 8 is the code that parseLinkProto also maps to JoinRoomResponse; a null packet
            // fails this check too.
            if(!linkManager.isExpectedType(proto, 8)){
                Checks.logError("LinkActivity: send joinroom failed------消息类型错误");
                if(callback != null){
                    callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, getMessage());
                }
            }else{
                try {
                    LinkMessages.JoinRoomResponse msgJoin =  LinkMessages.JoinRoomResponse.parseFrom(proto.body);
                    if(callback != null){
                        callback.notifySuccess(msgJoin);
                    }
                    Checks.log("LinkActivity: send joinroom succeed, res=" + msgJoin);

                } catch (Exception e) {
                    Checks.logError("LinkActivity: send joinroom failed消息 parse 错误");
                    if(callback != null){
                        callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, getMessage());
                    }
                }
            }
        } else {
            Checks.logError("LinkActivity: send joinroom failed------" + getMessage());
            if(callback != null){
                callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, getMessage());
            }
        }
    }
}
