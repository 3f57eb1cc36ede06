/*
 * Finishes a doing-list load. On success it reloads the view and reports whether rows were added;
 * on failure it forwards the status and message. Both reports are skipped when callback is null.
 */
package com.tortezo.datouduobao.main.UserJoin;

import com.tortezo.datouduobao.core.AsyncRequest;

class DoingLoadCallback extends AsyncRequest {
  final DBUserBuyListDoingView doingView;
  final AsyncRequest callback;

  DoingLoadCallback(DBUserBuyListDoingView ownerView,Object id,int timeout,AsyncRequest callback) {
    super(id, timeout);
    this.doingView = ownerView;
    this.callback = callback;
  }

  @Override
  protected void onResult(boolean hasResult) {
    if (hasResult) {
      // more records are loaded than the list currently holds
      boolean hasMore = doingView.presenter.getDoingList().size() > doingView.listView.getItemCount();
      doingView.reloadList(3);
      if (callback != null) {
        callback.complete(hasMore);
      }
      return;
    }
    if (callback != null) callback.fail(getStatus(), getErrorMessage());
  }
}
