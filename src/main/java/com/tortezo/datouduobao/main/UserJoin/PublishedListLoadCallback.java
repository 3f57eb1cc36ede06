/*
 * Receives the published-records page requested by UserJoinPresenter.loadPublished and merges it
 * into the presenter's publishedList, then reports success or failure to the optional caller
 * callback.
 */
package com.tortezo.datouduobao.main.UserJoin;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordList;

/**
 * 已揭晓
 */
class PublishedListLoadCallback extends AsyncRequest<DBUserBuyRecordList> {

    final UserJoinPresenter owner;
    final int page;
    final AsyncRequest callback;

    PublishedListLoadCallback(UserJoinPresenter owner,Object target, int schedule,int page,AsyncRequest callback) {
        super(target, schedule);
        this.owner=owner;
        this.page=page;
        this.callback=callback;
    }

    @Override
    protected void onResult(boolean success)
    {
        if(success){
            if(this.page==0)
            {
                this.owner.publishedList.clear();
            }
            this.owner.publishedList.addAll(this.getResult().records);
            if(this.callback!=null)
            {
                this.callback.complete();
            }
        }else{
            if(this.callback!=null)
            {
                // On failure publishedList is left untouched and the request's status and message
                // are passed on.
                this.callback.fail(this.getStatus(),this.getErrorMessage());
            }
        }
    }
}
