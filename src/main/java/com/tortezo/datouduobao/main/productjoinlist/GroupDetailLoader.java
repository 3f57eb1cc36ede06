/*
 * Receives a group-detail response. On success it stores the new detail and its basic_info group
 * in the owning ProductJoinListView and then completes the chained callback. On failure it passes
 * the status and error message on to that callback.
 */
package com.tortezo.datouduobao.main.productjoinlist;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.bean.DBProductGroupDetailInfo;

class GroupDetailLoader extends AsyncRequest<DBProductGroupDetailInfo> {
    final ProductJoinListView owner;
    final AsyncRequest<Boolean> callback;

    GroupDetailLoader(ProductJoinListView productJoinListView,Object tag,int contentHash,AsyncRequest<Boolean> callback){
        super(tag,contentHash);
        this.owner = productJoinListView;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if(success){
            owner.detailInfo = getResult();
            // group is replaced together with detailInfo, so later detail reloads and purchases
            // use the reloaded group.
            owner.group = owner.detailInfo.basic_info;
            if(this.callback!=null){
                callback.complete();
            }
        }else{
            if(this.callback!=null){
                callback.fail(getStatus(),getErrorMessage());
            }

        }
    }
}
