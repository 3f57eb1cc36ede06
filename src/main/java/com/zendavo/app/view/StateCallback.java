/*
 * Reports a load-more result to the list footer: the controller's list view gets footer state 1 on
 * failure and 0 on success.
 */
package com.zendavo.app.view;

import com.brarario.android.vl.ShareListener;

class StateCallback extends ShareListener<Object> {
    final PullRefreshController.LoadMoreFooter owner;

    StateCallback(PullRefreshController.LoadMoreFooter footer, Object tokenId, int callbackId, int callbackGroupId) {
        super(tokenId, callbackId);
        this.owner = footer;
    }

    @Override
    protected void onResult(boolean success) {
        if (!success) {
            owner.controller.listView.setFooterState(1);
        } else owner.controller.listView.setFooterState(0);
    }
}
