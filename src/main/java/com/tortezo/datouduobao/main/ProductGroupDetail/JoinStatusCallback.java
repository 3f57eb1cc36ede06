/*
 * Final step of the join-status check: sets the host's productState to 2 on success or 1 on
 * failure, then rebinds the host view in either case.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.bean.DBProductGroupDetailInfo;

class JoinStatusCallback extends AsyncRequest<DBProductGroupDetailInfo> {
    final JoinStatusReloadCallback parent;

    JoinStatusCallback(JoinStatusReloadCallback joinStatusReloadCallback, Object context, int mode) {
        super(context, mode);
        this.parent = joinStatusReloadCallback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            // The loaded result itself is never read; only success matters.
            this.parent.parent.host.productState = 2;
        } else {
            this.parent.parent.host.productState = 1;
        }

        this.parent.parent.host.bindData();
    }
}
