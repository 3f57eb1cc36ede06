package com.zendavo.app.user.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.user.bean.ReChangeBean;
import com.brarario.android.vl.dn;
import com.brarario.android.vl.u_2;

import java.util.List;

class Platform3ReChangeHandler extends u_2<byte[]>{
    final WalletService owner;
    final u_2 callback;

    Platform3ReChangeHandler(WalletService owner, Object tag, int flags, u_2 callback){
        super(tag, flags);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void a(boolean success) {
        if(success){
            String json=dn.a(h(),"utf-8");
            JSONObject jsonObject= JSON.parseObject(json);
            if(jsonObject.containsKey("data")){
                List<ReChangeBean> reChangeBeen= JSON.parseArray(jsonObject.getJSONArray("data").toString(),
                        ReChangeBean.class);
                if(callback!=null){
                    callback.b(reChangeBeen);
                }
            }else{
                if(callback!=null){
                    callback.a(e(),"数据格式错误");
                }
            }
        }else{
            if(callback!=null){
                callback.a(e(),g());
            }
        }
    }
}
