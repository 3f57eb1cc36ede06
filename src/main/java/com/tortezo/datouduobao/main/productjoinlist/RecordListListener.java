/*
 * Adapts ProductJoinListView to the list controller's data-source interface: each load request
 * goes to loadRecords with the controller's callback, and nothing happens when loading finishes.
 */
package com.tortezo.datouduobao.main.productjoinlist;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.view.ListDataSource;

class RecordListListener implements ListDataSource {
    final ProductJoinListView owner;

    RecordListListener(ProductJoinListView productJoinListView){
        this.owner = productJoinListView;
    }
    @Override
    public void loadData(DTListView listView, boolean more, AsyncRequest<Boolean> callback) {
        // The controller's "more" flag is passed as loadRecords' refresh flag, so true resets
        // lastRank and makes RecordsLoader clear records.
        owner.loadRecords(more,callback);
    }

    @Override
    public void onLoadFinished(DTListView listView) {

    }
}
