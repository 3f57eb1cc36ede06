/*
 * Completion handler for a load-more request started by the footer; it closes the footer of the
 * controller's list view.
 */
package com.tortezo.datouduobao.main.view;

import com.tortezo.datouduobao.core.AsyncRequest;

class FooterLoadCallback extends AsyncRequest<Boolean> {
    final LoadMoreFooter owner;
    FooterLoadCallback(LoadMoreFooter owner, Object target, int status, int timeout) {
        super(target, status, timeout);
        this.owner = owner;
    }

    @Override
    protected void onResult(boolean success) {
        // The code is 1 when the request failed, -1 when it succeeded with a false result, and 0
        // otherwise, including a null result.
        if (success == false) {
            this.owner.owner.listView.finishFooter(1);
        } else if (this.getResult() != null && this.getResult() == false) {
            this.owner.owner.listView.finishFooter(-1);
        } else {
            this.owner.owner.listView.finishFooter(0);
        }
    }
}
