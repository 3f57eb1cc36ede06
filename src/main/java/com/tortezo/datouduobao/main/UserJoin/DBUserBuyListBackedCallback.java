/*
 * Finishes a refund-list load. On success it reloads the backed view's list and tells the wrapped
 * request whether the presenter holds more records than the list showed. On failure it forwards
 * the status and message; the wrapped request may be null.
 */
package com.tortezo.datouduobao.main.UserJoin;

import com.tortezo.datouduobao.core.AsyncRequest;

/*
 *  类描述:  退款记录列表 回调
 */

class DBUserBuyListBackedCallback extends AsyncRequest {

    final AsyncRequest callback;
    final DBUserBuyListBackedView backedView;

    DBUserBuyListBackedCallback(DBUserBuyListBackedView view, Object relatedObject, int requestID, AsyncRequest request) {
        super(relatedObject, requestID);
        backedView = view;
        callback = request;
    }

    @Override
    protected void onResult(boolean ok) {
        if (ok) {
            // Counted before reloadList, so the comparison uses the item count the list had before
            // this reload.
            boolean hasMore = backedView.presenter.getBackedList().size() > backedView.listView.getItemCount();

            backedView.reloadList(3);

            if(callback != null) callback.complete(hasMore);
        }else{
            if(callback != null) callback.fail(getStatus(),getErrorMessage());
        }
    }
}
