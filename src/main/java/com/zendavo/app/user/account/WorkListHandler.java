/*
 * Decodes each page requested by NewMessageList. The UTF-8 body is bound to WorkListBaseBean, and
 * its pagelastobj and hasnextpage become the owner's offset and hasNextPage. Its data list then
 * goes to the callback, which is MessageListCallback.
 */
package com.zendavo.app.user.account;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.user.bean.WorkListBaseBean;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

class WorkListHandler extends ShareListener<byte[]>{
    final NewMessageList owner;
    final ShareListener callback;

    WorkListHandler(NewMessageList owner, Object tag, int flags, ShareListener callback){
        super(tag, flags);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if(success){
            String str=DensityUtils.bytesToString(getData(), "utf-8");
            WorkListBaseBean workListBaseBean = null;
            // Any parse error is swallowed and leaves the bean null, which is then reported as a
            // failure.
            try {
                workListBaseBean = JSON.parseObject(str, WorkListBaseBean.class);
            }catch (Throwable e){

            }
            if(workListBaseBean!=null){
                // The cursor is updated before the callback runs, so a loadMessages issued from
                // the callback already uses the new offset.
                owner.offset=workListBaseBean.pagelastobj;
                owner.hasNextPage=workListBaseBean.hasnextpage;
                if(callback!=null){
                    callback.notifySuccess(workListBaseBean.data);
                }
            }else{
                if(callback!=null){
                    callback.notifyFailure(getResultCode(),getMessage());
                }
            }
        }else{
            if(callback!=null){
                callback.notifyFailure(getResultCode(),getMessage());
            }
        }
    }
}
