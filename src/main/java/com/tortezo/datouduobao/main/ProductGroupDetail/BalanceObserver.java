/*
 * Async callback that, once the user sync it was passed to succeeds, rewrites the purchase view's
 * balance label from the user now held by UserInfoManager; on failure the label keeps its text.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.account.UserInfoManager;
import com.tortezo.datouduobao.plugins.AppGlobals;

class BalanceObserver extends AsyncRequest {

    final ProductPurchaseView purchaseView;

    BalanceObserver(ProductPurchaseView purchaseView, Object caller, int requestType) {
        super(caller, requestType);
        this.purchaseView = purchaseView;
    }

    @Override
    protected void onResult(boolean success) {
        if(success){
            purchaseView.balanceText.setText("当前星钻：" + AppGlobals.getService(UserInfoManager.class).getUser().balance);
        }
    }
}
