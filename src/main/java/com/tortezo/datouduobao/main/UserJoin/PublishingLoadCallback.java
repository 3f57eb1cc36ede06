/*
 * Finishes a publishing-list load. Success refreshes the view and reports whether rows were added;
 * failure forwards the status and message. Both reports are skipped when callback is null.
 */
package com.tortezo.datouduobao.main.UserJoin;

import com.tortezo.datouduobao.core.AsyncRequest;

class PublishingLoadCallback extends AsyncRequest {
  final DBUserBuyListPublishingView publishingView;
  final AsyncRequest callback;

  PublishingLoadCallback(DBUserBuyListPublishingView ownerView,Object id,int timeout,AsyncRequest callback) {
    super(id, timeout);
    this.publishingView = ownerView;
    this.callback = callback;
  }

  @Override
  protected void onResult(boolean hasResult) {
    if (hasResult) {
      // more records are loaded than the list currently holds
      boolean hasMore = publishingView.presenter.getPublishingList().size() > publishingView.listView.getItemCount();
      publishingView.refreshList(3);
      if (callback != null) {
        callback.complete(hasMore);
      }
      return;
    }
    if (callback != null) callback.fail(getStatus(), getErrorMessage());
  }
}
