/*
 * Handles a page of participation records. On success it updates the owner's paging cursor and
 * record list, rebuilds the list view from the full sorted list, and tells the chained callback
 * whether the page held any records. On failure it forwards the status and error message.
 */
package com.tortezo.datouduobao.main.productjoinlist;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.bean.DBGroupBuyRecordList;

import java.util.Arrays;
import java.util.Collections;

class RecordsLoader extends AsyncRequest<DBGroupBuyRecordList> {
    final boolean refresh;
    final ProductJoinListView owner;
    final AsyncRequest<Boolean> callback;

    RecordsLoader(ProductJoinListView productJoinListView,Object tag,int contentHash
            ,boolean refresh,AsyncRequest<Boolean> callback){
        super(tag,contentHash);
        this.owner = productJoinListView;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if(success) {
            // refresh was fixed when the request was made, so a refresh response drops all earlier
            // pages.
            if(refresh){
                owner.records.clear();
            }
            DBGroupBuyRecordList recordlist = getResult();
            try{
                // Example: a page whose last record has rank 40 makes the next page start from 40;
                // an empty page leaves lastRank unchanged.
                if(recordlist.records.length > 0){
                    owner.lastRank = recordlist.records[recordlist.records.length - 1].rank;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // The list view is emptied and every accumulated record is added back, so items are
            // replaced rather than appended.
            owner.listView.clearItems();
            owner.records.addAll(Arrays.asList(recordlist.records));
            // Sorts by DBGroupUserInfo's natural ordering, which requires that type to be
            // Comparable.
            Collections.sort(owner.records);
            owner.listView.addItems(RecordAdapter.class, owner.records);
            owner.listView.refresh(3);
            if(this.callback!=null){
                // Passes whether this page contained any records.
                callback.complete(recordlist.records.length>0);
            }

        }else{
            if(this.callback!=null){
                callback.fail(getStatus(),getErrorMessage());
            }
        }
    }
}
