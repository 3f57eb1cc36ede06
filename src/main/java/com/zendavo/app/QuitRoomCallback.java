/*
 * Turns the link-layer reply to a quit-room send into a QuitRoomResponse for the caller's
 * listener. Only a successful result that carries a type-10 packet is parsed, and the parsed body
 * goes to notifySuccess. A wrong type, a parse exception or an unsuccessful send each go to
 * notifyFailure with this listener's message. A null callback leaves only the log lines.
 */
package com.zendavo.app;

import com.zendavo.app.link.LinkProto;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

import proto.LinkMessages;

class QuitRoomCallback extends ShareListener<LinkProto> {

    final RoomLinkManager linkManager;
    final ShareListener callback;

    QuitRoomCallback(RoomLinkManager linkManager, Object sharer, int waitId, ShareListener callback) {
        super(sharer, waitId);
        this.linkManager = linkManager;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean result) {
        if (result){
            LinkProto proto = getData();
            // Type 10 matches the QuitRoomResponse branch of parseLinkProto; unlike the join path,
            // this mismatch is not logged.
            if(!linkManager.isExpectedType(proto, 10)){
                if(callback != null){
                    callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, getMessage());
                }
            }else{
                try {
                    LinkMessages.QuitRoomResponse msgExit = LinkMessages.QuitRoomResponse.parseFrom(proto.body);
                    if(callback != null){
                        callback.notifySuccess(msgExit);
                    }
                    Checks.log("LinkActivity: send quit succeed, res=" + msgExit);

                } catch (Exception e) {
                    Checks.logError("LinkActivity: send quit failed");
                    if(callback != null){
                        callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, getMessage());
                    }
                }
            }
        } else {
            Checks.logError("LinkActivity: send quit failed");
            if(callback != null){
                callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, getMessage());
            }
        }
    }
}
