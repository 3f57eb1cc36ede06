package com.zendavo.app.user.account;

import com.brarario.android.vl.u_2;

class ExchangeDetailHandler extends u_2<byte[]>{
    final WalletService owner;
    final u_2 callback;

    ExchangeDetailHandler(WalletService owner, Object tag, int flags, u_2 callback){
        super(tag, flags);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void a(boolean success) {
        if(success){
            if(callback!=null){
                callback.c();
            }
        }else{
            if(callback!=null){
                callback.a(e(),f(), g());
            }
        }
    }
}
