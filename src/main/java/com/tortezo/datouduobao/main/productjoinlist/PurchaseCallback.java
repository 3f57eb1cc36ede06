/*
 * Reports the result of a buy request with a toast and then reloads the participation records from
 * the start. Success shows 购买成功, error codes 501 and 504 show the balance and stock messages, and
 * other codes show no toast.
 */
package com.tortezo.datouduobao.main.productjoinlist;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.ToastHelper;

class PurchaseCallback extends AsyncRequest<Boolean> {
    final JoinGroupListener owner;

    PurchaseCallback(JoinGroupListener joinGroupListener,Object tag,int contentHash){
        super(tag,contentHash);
        this.owner = joinGroupListener;
    }

    @Override
    protected void onResult(boolean success) {
        if(success){
            ToastHelper.makeToastCompat(owner.owner.getContext(), "购买成功", 1).show();
        }else{
            switch (getErrorCode()) {
                case 501:
                    ToastHelper.makeToastCompat(owner.owner.getContext(), "余额不足，请充值", 1).show();
                    break;
                case 504:
                    ToastHelper.makeToastCompat(owner.owner.getContext(), "商品数量不足", 1).show();
                    break;
            }
        }
        // Runs on success and failure alike, with refresh true and no callback, so lastRank resets
        // and the list is rebuilt from the first page.
        owner.owner.loadRecords(true,null);
    }
}
