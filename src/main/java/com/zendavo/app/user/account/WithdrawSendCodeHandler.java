package com.zendavo.app.user.account;

import com.brarario.android.vl.ab;
import com.brarario.android.vl.dn;
import com.brarario.android.vl.u_2;

import org.json.JSONException;
import org.json.JSONObject;

class WithdrawSendCodeHandler extends u_2<byte[]>{
    final WithdrawManager owner;
    final u_2 callback;

    WithdrawSendCodeHandler(WithdrawManager owner, Object tag, int flags, u_2 callback){
        super(tag, flags);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void a(boolean success) {
        if(success){
            String json=dn.a(h(),"utf-8");
            ab.a(json, new Object[0]);
            JSONObject jsonObject=null;
            try {
                jsonObject=new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int status=dn.a(jsonObject,"status",-2);
            switch (status){
                case 1:
                    if(callback!=null){
                        callback.c();
                    }
                    break;
                case 2:
                    if(callback!=null){
                        String description=dn.a(jsonObject,"description","发送失败，请重试");
                        callback.a(e(),description);
                    }
                    break;
                default:
                    break;
            }
        }else{
            if(callback!=null){
                callback.a(e(),"发送失败，请重试");
            }
        }
    }
}
