/*
 * Receives the in-progress records page requested by UserJoinPresenter.loadDoing and merges it
 * into the presenter's doingList, then reports success or failure to the optional caller callback.
 */
package com.tortezo.datouduobao.main.UserJoin;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordList;

/**
 * 进行中
 */
class DoingListLoadCallback extends AsyncRequest<DBUserBuyRecordList> {

    final UserJoinPresenter owner;
    final int page;
    final  AsyncRequest callback;

    DoingListLoadCallback(UserJoinPresenter owner,Object target, int schedule,int page,AsyncRequest callback) {
        super(target, schedule);
        this.owner=owner;
        this.page =page;
        this.callback=callback;
    }

    @Override
    protected void onResult(boolean success)
    {
        if(success){
            if(page==0)
            {
                this.owner.doingList.clear();
            }
            this.owner.doingList.addAll(this.getResult().records);
            if(this.callback!=null)
            {
                this.callback.complete();
            }
        }else{
            if(this.callback!=null)
            {
                // On failure doingList is left untouched and the request's status and message are
                // passed on.
                this.callback.fail(this.getStatus(),this.getErrorMessage());
            }
        }
    }
}
