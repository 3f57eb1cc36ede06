/*
 * Connects the list's load controller to ProductJoinDetailView: each load request becomes a call
 * to loadRecords, with the clear flag passed as refresh, and the payload is later completed by
 * RecordListLoadCallback.
 */
package com.tortezo.datouduobao.main.UserJoin;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.view.ListDataSource;

class JoinRecordListDelegate implements ListDataSource {

    final ProductJoinDetailView host;

    JoinRecordListDelegate(ProductJoinDetailView host) {
        this.host = host;
    }

    @Override
    public void loadData(DTListView view, boolean clear, AsyncRequest<Boolean> payload) {
        host.loadRecords(clear,payload);
    }

    @Override
    public void onLoadFinished(DTListView view) {

    }
}
