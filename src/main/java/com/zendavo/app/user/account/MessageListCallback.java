/*
 * Sits between WorkListHandler and the caller of NewMessageList.loadMessages. Each decoded page of
 * LatestLiveBean is appended to the owner's messages list. The caller is then told the page has
 * arrived, but is not given the data itself.
 */
package com.zendavo.app.user.account;

import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.brarario.android.vl.ShareListener;

import java.util.List;

class MessageListCallback extends ShareListener<List<LatestLiveBean>>{
    final NewMessageList owner;
    final ShareListener callback;

    MessageListCallback(NewMessageList owner, Object tag, int flags, ShareListener callback){
        super(tag, flags);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if(success){
            // A null page still reports success; only the append is skipped.
            if(getData()!=null){
                owner.messages.addAll(getData());
            }
            if(callback!=null){
                callback.notifySuccess();
            }
        }else{
            if(callback!=null){
                // Failures pass through with the result code and message, and nothing is added to
                // messages.
                callback.notifyFailure(getResultCode(), getMessage());
            }
        }
    }
}
