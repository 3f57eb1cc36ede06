/*
 * Completion handler for a pull-to-refresh request; it closes the header through finishHeader,
 * passing 0 on success and 1 on failure.
 */
package com.tortezo.datouduobao.main.view;

import com.tortezo.datouduobao.core.AsyncRequest;

class HeaderRefreshCallback extends AsyncRequest<Boolean> {
    final RefreshHeader owner;
    HeaderRefreshCallback(RefreshHeader owner, Object target, int status) {
        super(target, status);
        this.owner = owner;
    }

    @Override
    protected void onResult(boolean success) {
        this.owner.owner.listView.finishHeader(success == true ? 0 : 1);
    }
}
