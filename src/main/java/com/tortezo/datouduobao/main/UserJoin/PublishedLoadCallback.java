/*
 * Finishes a published-list load. Success reloads the view and reports whether rows were added;
 * failure forwards the status and message. Both reports are skipped when callback is null.
 */
package com.tortezo.datouduobao.main.UserJoin;

import com.tortezo.datouduobao.core.AsyncRequest;

class PublishedLoadCallback extends AsyncRequest {
  final DBUserBuyListPublishedView publishedView;
  final AsyncRequest callback;

  PublishedLoadCallback(DBUserBuyListPublishedView ownerView,Object id,int tiemout, AsyncRequest callback) {
    super(id, tiemout);
    this.publishedView = ownerView;
    this.callback = callback;
  }

  @Override
  protected void onResult(boolean hasResult) {
    if (hasResult) {
      // more records are loaded than the list currently holds
      boolean hasMore = publishedView.presenter.getPublishedList().size() > publishedView.listView.getItemCount();
      publishedView.reloadList(3);
      if (callback != null) {
        callback.complete(hasMore);
      }
      return;
    }
    if (callback != null) callback.fail(getStatus(), getErrorMessage());
  }
}
