package com.zendavo.app.user.account;

import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.brarario.android.vl.u_2;

import java.util.List;

class MessageListCallback extends u_2<List<LatestLiveBean>>{
    final NewMessageList owner;
    final u_2 callback;

    MessageListCallback(NewMessageList owner, Object tag, int flags, u_2 callback){
        super(tag, flags);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void a(boolean success) {
        if(success){
            if(h()!=null){
                owner.messages.addAll(h());
            }
            if(callback!=null){
                callback.c();
            }
        }else{
            if(callback!=null){
                callback.a(e(), g());
            }
        }
    }
}
