package com.zendavo.app;

import com.zendavo.app.config.RequestCodes;
import com.zendavo.app.link.LinkProto;
import com.brarario.android.vl.ab;
import com.brarario.android.vl.u_2;

/**
 * Completes a join request: the reply must be type 8 and parse as JoinRoomResponse before the
 * caller's callback gets success.
 */
class JoinRoomCallback extends u_2<LinkProto> {

    final RoomLinkManager linkManager;
    final u_2 callback;

    JoinRoomCallback(RoomLinkManager linkManager, Object sharer, int waitId,u_2 callback) {
        super(sharer, waitId);
        this.linkManager = linkManager;
        this.callback = callback;
    }

    @Override
    protected void a(boolean result) {
        if (result){
            LinkProto proto = h();
            // A reply of any other type, or a null reply, is reported as failure with the message
            // from g().
            if(!linkManager.isExpectedType(proto, 8)){
                ab.c("LinkActivity: send joinroom failed------消息类型错误");
                if(callback != null){
                    callback.a(u_2.a_2.VLAsyncResFailed, g());
                }
            }else{
                try {
                    // The body is parsed again here because this path skips parseLinkProto and its
                    // length check.
                    RequestCodes.JoinRoomResponse msgJoin =  RequestCodes.JoinRoomResponse.parseFrom(proto.body);
                    if(callback != null){
                        callback.b(msgJoin);
                    }
                    ab.c("LinkActivity: send joinroom succeed, res=" + msgJoin);

                } catch (Exception e) {
                    ab.c("LinkActivity: send joinroom failed消息 parse 错误");
                    if(callback != null){
                        callback.a(u_2.a_2.VLAsyncResFailed, g());
                    }
                }
            }
        } else {
            ab.c("LinkActivity: send joinroom failed------" + g());
            if(callback != null){
                callback.a(u_2.a_2.VLAsyncResFailed, g());
            }
        }
    }
}
