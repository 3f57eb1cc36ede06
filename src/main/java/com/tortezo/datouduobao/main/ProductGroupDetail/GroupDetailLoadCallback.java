/*
 * Applies a freshly loaded group-detail result to the host view, then forwards the outcome to an
 * optional chained request. On success it may start a join-status check, jump to the next period
 * or refresh the purchase panel, and close the screen for status 4. It then swaps in the new
 * detail and group. On failure it may close the screen for error 304, then passes the status and
 * message to the chained request.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import android.app.Activity;
import android.content.Intent;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.TaskScheduler;
import com.tortezo.datouduobao.core.ToastHelper;
import com.tortezo.datouduobao.main.bean.DBProductGroupDetailInfo;
import com.tortezo.datouduobao.plugins.AppGlobals;

class GroupDetailLoadCallback extends AsyncRequest<DBProductGroupDetailInfo> {
    final boolean autoJump;
    final AsyncRequest callback;
    final ProductGroupDetailView host;
    final boolean finishOnSoldOut;

    GroupDetailLoadCallback(final ProductGroupDetailView host, Object context, int mode, boolean autoJump, AsyncRequest asyncRequest, boolean finishOnSoldOut) {
        super(context, mode);
        this.host = host;
        this.autoJump = autoJump;
        this.callback = asyncRequest;
        this.finishOnSoldOut = finishOnSoldOut;
    }

    @Override
    protected void onResult(boolean status) {
        if (status) {
            // The join-status reload is posted rather than run here, and it reads
            // host.productGroup when it runs.
            if (this.host.productState == 0) {
                if (((DBProductGroupDetailInfo) getResult()).status > 1) {
                    TaskScheduler.INSTANCE.postTask(0, 0, new JoinStatusReloadCallback(this));
                }
            }
            if (this.autoJump) {
                // host.detailInfo still holds the old data here, so a status change is caught
                // before the assignments below overwrite it. The new activity gets the old group
                // and product ids.
                if (this.host.detailInfo.status != ((DBProductGroupDetailInfo) getResult()).status) {
                    ToastHelper.makeShortToast(this.host.getContext(), "商品团期已满，将自动跳转到下一期").show();
                    Intent intent = new Intent(this.host.getContext(), DBProductGroupDetailActivity.class);
                    intent.putExtra("groupId", this.host.productGroup.group_id);
                    intent.putExtra("productId", this.host.detailInfo.basic_info.product_info.product_id);
                    this.host.getContext().startActivity(intent);
                } else {
                    ToastHelper.makeShortToast(this.host.getContext(), "商品数量不足，已为您自动刷新").show();
                    if (this.host.purchasePanel != null) {
                        this.host.purchasePanel.setData(((DBProductGroupDetailInfo) getResult()).basic_info);
                    }
                }
            }
            // finish() does not end this method: the new detail is still stored and the chained
            // request still completes.
            if (((DBProductGroupDetailInfo) getResult()).status == 4) {
                ToastHelper.makeShortToast(this.host.getContext(), "商品已下架").show();
                AppGlobals.getEventDispatcher().publish(4082, null, null);
                ((Activity) this.host.getContext()).finish();
            }
            this.host.detailInfo = (DBProductGroupDetailInfo) getResult();
            this.host.productGroup = this.host.detailInfo.basic_info;
            if (this.callback != null) {
                this.callback.complete();
            }
        } else {
            // The screen closes only when the flag is set and the code is 304; the Activity check
            // guards the finish call.
            if (this.finishOnSoldOut && getErrorCode() == 304) {
                ToastHelper.makeToast(this.host.getContext(), "已售完", 1).show();
                if ((this.host.getContext() instanceof Activity)) {
                    ((Activity) this.host.getContext()).finish();
                }
            }

            if (this.callback != null) {
                this.callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}
