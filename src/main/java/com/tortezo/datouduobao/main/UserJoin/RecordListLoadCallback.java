/*
 * Handles a page of join records for ProductJoinDetailView: it rebuilds the view's records list,
 * sorts it, reloads the list view from it and tells the caller's payload whether anything new
 * arrived.
 */
package com.tortezo.datouduobao.main.UserJoin;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.bean.DBUserBuyListBean;

import java.util.Collections;
import java.util.List;

class RecordListLoadCallback extends AsyncRequest<List<DBUserBuyListBean>> {


    final ProductJoinDetailView owner;
    final boolean refresh;
    final AsyncRequest callback;

    RecordListLoadCallback(ProductJoinDetailView owner,Object target, int schedule,boolean refresh,AsyncRequest callback) {
        super(target, schedule);
        this.owner=owner;
        this.refresh=refresh;
        this.callback=callback;
    }

    @Override
    protected void onResult(boolean success)
    {
        if(success)
        {
            // Refresh starts from empty; a follow-up load first copies every row the list
            // currently shows, so old and new rows are merged and sorted together.
            if(this.refresh) {
                this.owner.records.clear();
            }
            else
            {
                this.owner.records.clear();
                for(int index=0;index<this.owner.listView.getItemCount();index++) {
                    this.owner.records.add((DBUserBuyListBean)this.owner.listView.getItem(index));
                }
            }
            // The list is emptied and refilled from records, so the copied rows are not shown
            // twice.
            this.owner.listView.clearItems();

            this.owner.records.addAll(this.getResult());
            // Ordering follows DBUserBuyListBean's natural order.
            Collections.sort(this.owner.records);

            this.owner.listView.addItems(JoinRecordAdapter.class,this.owner.records);
            this.owner.listView.refresh(3);
            if(this.callback!=null)
            {
                // true means the page held records; an empty page reports false.
                this.callback.complete(Boolean.valueOf(this.getResult().size()!=0));
            }
        }else{
            if(this.callback!=null)
            {
                this.callback.fail(this.getStatus(),this.getErrorMessage());
            }
        }
    }
}
