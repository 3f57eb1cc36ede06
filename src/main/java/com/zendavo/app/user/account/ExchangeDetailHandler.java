/*
 * Completes WalletService.getExchangeDetail without reading the response body, so the listener
 * learns only the outcome and receives no data on success.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.ShareListener;

class ExchangeDetailHandler extends ShareListener<byte[]>{
    final WalletService owner;
    final ShareListener callback;

    ExchangeDetailHandler(WalletService owner, Object tag, int flags, ShareListener callback){
        super(tag, flags);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if(success){
            if(callback!=null){
                callback.notifySuccess();
            }
        }else{
            if(callback!=null){
                // Unlike the list handlers, failure forwards the error code as well as the result
                // code and message.
                callback.notifyFailure(getResultCode(),getErrorCode(), getMessage());
            }
        }
    }
}
