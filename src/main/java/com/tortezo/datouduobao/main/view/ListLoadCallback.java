/*
 * Wraps one controller load. When the data source completes it, the wrapper first notifies the
 * source. It then either forwards the failure, or resets paging, scrolls and forwards the result
 * to the caller's request, if there is one.
 */
package com.tortezo.datouduobao.main.view;

import com.tortezo.datouduobao.core.AsyncRequest;

class ListLoadCallback extends AsyncRequest<Boolean> {
    final ListLoadController owner;
    final AsyncRequest callback;
    final boolean refresh;
    final int position;
    ListLoadCallback(ListLoadController owner, Object target, int status, AsyncRequest callback, boolean refresh, int position) {
        super(target, status);
        this.owner = owner;
        this.callback = callback;
        this.refresh = refresh;
        this.position = position;
    }

    @Override
    protected void onResult(boolean success) {
        this.owner.dataSource.onLoadFinished(this.owner.listView);
        if (success == false) {
            if (this.callback != null) {
                this.callback.fail(this.getStatus(), this.getErrorMessage());
            }
        } else {
            // A successful refresh clears the recorded load-more marks, so the scroll listener can
            // trigger again on the new list.
            if (this.refresh && this.owner.loadedCounts != null) {
                this.owner.loadedCounts.clear();
            }
            // The position comes from the caller: 0 for a refresh, 2 for a footer load.
            this.owner.listView.scrollToPosition(position);
            if (this.callback != null) {
                this.callback.complete(this.getResult());
            }
        }
    }
}
