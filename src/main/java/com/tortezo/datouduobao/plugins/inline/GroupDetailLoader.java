/*
 * Chains two model calls. When the deferred call fires, onResult asks ProductListModel to buy
 * count entries of the cell's group. BuyDone toasts the outcome if asked and then calls reload,
 * and DetailLoaded rebuilds the cell from the fresh group detail. Both callbacks are tagged with
 * the cell's context and reach the cell through the loader's fields.
 */
package com.tortezo.datouduobao.plugins.inline;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DeferredCall;
import com.tortezo.datouduobao.core.ToastHelper;
import com.tortezo.datouduobao.main.ProductList.ProductListModel;
import com.tortezo.datouduobao.main.bean.DBProductGroupDetailInfo;
import com.tortezo.datouduobao.plugins.AppGlobals;

/**
 * The cell's purchase, run from the scheduler: buys count entries of the cell's group, then loads
 * the group again so the cell shows the new counts. With showResult the outcome is toasted; a
 * refusal for want of balance reaches InLineView as event 4087 from the model.
 */
class GroupDetailLoader extends DeferredCall {
    final InlineCellView cellView;
    final int count;
    final boolean showResult;

    GroupDetailLoader(InlineCellView view, int count, boolean showResult) {
        this.cellView = view;
        this.count = count;
        this.showResult = showResult;
    }

    @Override
    protected void onResult(boolean cancelled) {
        // Looked up in the shared registry on each call rather than held.
        ProductListModel model = AppGlobals.getService(ProductListModel.class);
        model.loadBuyRecords(cellView.productGroup.group_id, count, 0, new BuyDone(this, cellView.getContext()));
    }

    /**
     * Called after every buy, whether it worked or not, so the cell is reloaded either way.
     */
    final void reload() {
        ProductListModel model = AppGlobals.getService(ProductListModel.class);
        model.loadGroupDetail(0, cellView.productGroup.group_id, new DetailLoaded(this, cellView.getContext()));
    }

    static class BuyDone extends AsyncRequest<Object> {
        final GroupDetailLoader loader;

        BuyDone(GroupDetailLoader loader, Object tag) {
            super(tag, 0);
            this.loader = loader;
        }

        @Override
        protected void onResult(boolean success) {
            // Without showResult the buy stays silent. A failure with any code other than 504
            // shows no toast here either.
            if (loader.showResult) {
                if (success) {
                    ToastHelper.makeToastCompat(loader.cellView.getContext(), "购买成功", 1).show();
                } else if (getErrorCode() == 504) {
                    ToastHelper.makeToastCompat(loader.cellView.getContext(), "商品数量不足", 1).show();
                }
            }
            // The reload runs after both outcomes.
            loader.reload();
        }
    }

    static class DetailLoaded extends AsyncRequest<DBProductGroupDetailInfo> {
        final GroupDetailLoader loader;

        DetailLoaded(GroupDetailLoader loader, Object tag) {
            super(tag, 0);
            this.loader = loader;
        }

        @Override
        protected void onResult(boolean success) {
            // A failed load, or one without basic_info, leaves the cell as it was.
            if (success && getResult().basic_info != null) {
                // The cell's content is cleared before setmProduct refills it from basic_info.
                loader.cellView.cellContent.removeAllViews();
                loader.cellView.setmProduct(getResult().basic_info);
            }
        }
    }
}
