package com.zendavo.app.user.account;

import com.zendavo.app.user.bean.UserPayInfo;
import com.brarario.android.vl.u_2;

class PayInfoRefreshHandler extends u_2<UserPayInfo> {
    final WithdrawManager owner;
    final u_2 callback;

    PayInfoRefreshHandler(WithdrawManager owner, Object tag, int flags,u_2 callback){
        super(tag, flags);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void a(boolean success) {
        if(success){
            UserManager userManager = owner.getModel(UserManager.class);
            if (userManager.getUser() == null)
            {
                if (callback != null)
                {
                    callback.a(u_2.a_2.VLAsyncResFailed,
                            "用户未登录");
                }
            }
            else
            {
                owner.payInfo = h();
                userManager.getUser().accumulatewithdrawalsamount = owner.payInfo.getAccumulatewithdrawalsamount();
                owner.postEvent(0x8011, null, null);
                if (callback != null)
                {
                    callback.c();
                }
            }
        }else{
            if(callback!=null){
                callback.a(e(),g());
            }
        }
    }
}
