package com.zendavo.app;

import com.zendavo.app.config.RequestCodes;
import com.zendavo.app.link.LinkProto;
import com.brarario.android.vl.ab;
import com.brarario.android.vl.u_2;

/**
 * Completes a quit request: the reply must be type 10 and parse as QuitRoomResponse, otherwise the
 * callback gets a failure.
 */
class QuitRoomCallback extends u_2<LinkProto> {

    final RoomLinkManager linkManager;
    final u_2 callback;

    QuitRoomCallback(RoomLinkManager linkManager, Object sharer, int waitId, u_2 callback) {
        super(sharer, waitId);
        this.linkManager = linkManager;
        this.callback = callback;
    }

    @Override
    protected void a(boolean result) {
        if (result){
            LinkProto proto = h();
            if(!linkManager.isExpectedType(proto, 10)){
                if(callback != null){
                    callback.a(u_2.a_2.VLAsyncResFailed, g());
                }
            }else{
                try {
                    // The body is parsed directly, without the header length check that
                    // parseLinkProto applies.
                    RequestCodes.QuitRoomResponse msgExit = RequestCodes.QuitRoomResponse.parseFrom(proto.body);
                    if(callback != null){
                        callback.b(msgExit);
                    }
                    ab.c("LinkActivity: send quit succeed, res=" + msgExit);

                } catch (Exception e) {
                    ab.c("LinkActivity: send quit failed");
                    if(callback != null){
                        callback.a(u_2.a_2.VLAsyncResFailed, g());
                    }
                }
            }
        } else {
            ab.c("LinkActivity: send quit failed");
            if(callback != null){
                callback.a(u_2.a_2.VLAsyncResFailed, g());
            }
        }
    }
}
