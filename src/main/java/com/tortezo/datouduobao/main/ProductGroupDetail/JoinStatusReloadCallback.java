/*
 * Deferred middle step of the join-status check: requests the join status for the host's current
 * product and group in mode 0 and hands the answer to JoinStatusCallback.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import com.tortezo.datouduobao.core.DeferredCall;

class JoinStatusReloadCallback extends DeferredCall {
    final GroupDetailLoadCallback parent;

    JoinStatusReloadCallback(GroupDetailLoadCallback groupDetailLoadCallback) {
        this.parent = groupDetailLoadCallback;
    }

    @Override
    protected void onResult(boolean success) {
        this.parent.host.productService.loadJoinStatus(this.parent.host.productGroup.product_info
                .product_id, this.parent.host.productGroup.group_id, new JoinStatusCallback(this, this.parent.host.getContext(), 0));
    }
}
