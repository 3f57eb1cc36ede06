/*
 * Chained callback for a detail reload: when the reload succeeds it has the owning view add its
 * buy button, and it does nothing on failure.
 */
package com.tortezo.datouduobao.main.productjoinlist;

import com.tortezo.datouduobao.core.AsyncRequest;

class InitialDetailLoader extends AsyncRequest<Boolean> {
    final ProductJoinListView owner;

    InitialDetailLoader(ProductJoinListView productJoinListView,Object tag,int contentHash){
        super(tag,contentHash);
        this.owner = productJoinListView;
    }

    @Override
    protected void onResult(boolean success) {
        if(success){
            this.owner.addBuyButton();
        }
    }
}
