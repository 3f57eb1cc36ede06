/*
 * Receives the UserPayInfo decoded for WithdrawManager.requestPayInfo. If a user is logged in, it
 * caches the data on the manager and copies its accumulated withdrawal amount onto the current
 * user. It then posts event 0x8011 and reports success, without data, to the original listener.
 */
package com.zendavo.app.user.account;

import com.zendavo.app.user.bean.UserPayInfo;
import com.brarario.android.vl.ShareListener;

class PayInfoRefreshHandler extends ShareListener<UserPayInfo> {
    final WithdrawManager owner;
    final ShareListener callback;

    PayInfoRefreshHandler(WithdrawManager owner, Object tag, int flags,ShareListener callback){
        super(tag, flags);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if(success){
            UserManager userManager = owner.getModel(UserManager.class);
            // Login is checked again when the reply arrives. With no user the data is neither
            // cached nor copied, and the listener gets the not-logged-in failure.
            if (userManager.getUser() == null)
            {
                if (callback != null)
                {
                    callback.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed,
                            "用户未登录");
                }
            }
            else
            {
                owner.payInfo = getData();
                userManager.getUser().accumulatewithdrawalsamount = owner.payInfo.getAccumulatewithdrawalsamount();
                // Posted only after both the cache and the user field are updated, so listeners
                // read the new values.
                owner.postEvent(0x8011, null, null);
                if (callback != null)
                {
                    callback.notifySuccess();
                }
            }
        }else{
            if(callback!=null){
                callback.notifyFailure(getResultCode(),getMessage());
            }
        }
    }
}
