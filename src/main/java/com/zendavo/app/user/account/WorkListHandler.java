package com.zendavo.app.user.account;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.user.bean.WorkListBaseBean;
import com.brarario.android.vl.dn;
import com.brarario.android.vl.u_2;

class WorkListHandler extends u_2<byte[]>{
    final NewMessageList owner;
    final u_2 callback;

    WorkListHandler(NewMessageList owner, Object tag, int flags, u_2 callback){
        super(tag, flags);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void a(boolean success) {
        if(success){
            String str=dn.a(h(), "utf-8");
            WorkListBaseBean workListBaseBean = null;
            try {
                workListBaseBean = JSON.parseObject(str, WorkListBaseBean.class);
            }catch (Throwable e){

            }
            if(workListBaseBean!=null){
                owner.offset=workListBaseBean.pagelastobj;
                owner.hasNextPage=workListBaseBean.hasnextpage;
                if(callback!=null){
                    callback.b(workListBaseBean.data);
                }
            }else{
                if(callback!=null){
                    callback.a(e(),g());
                }
            }
        }else{
            if(callback!=null){
                callback.a(e(),g());
            }
        }
    }
}
