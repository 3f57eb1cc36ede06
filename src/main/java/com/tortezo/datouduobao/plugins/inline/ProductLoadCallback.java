/*
 * Completion handler for a product list load started by InLineView.loadData. On success it binds
 * each loaded group to a cell, reusing the ten pooled cells first and creating new cells for the
 * rest. It then reports completion to the optional caller callback. On failure it passes the
 * status and error message to that callback, and does nothing else when no callback was given.
 */
package com.tortezo.datouduobao.plugins.inline;

import android.view.View;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.Logger;

class ProductLoadCallback extends AsyncRequest<Object> {
    ProductLoadCallback(InLineView view, Object request, int requestType, AsyncRequest callback) {
        super(request, requestType);

        inLineView = view;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            Logger.error("数据加载成功", new Object[0]);

            for (int i = 0; i < inLineView.productListLoader.getProductGroups().size(); i++) {
                if (i < 10) {
                    inLineView.cellViews.get(i).setVisibility(View.VISIBLE);
                    inLineView.cellViews.get(i).setmProduct(inLineView.productListLoader.getProductGroups().get(i));
                } else {
                    InlineCellView cellView = new InlineCellView(inLineView.getContext());
                    cellView.setmProduct(inLineView.productListLoader.getProductGroups().get(i));
                    // Index i is at least 10 here, and the container already holds the ten pooled
                    // cells, so each new cell is appended after them in list order.
                    inLineView.productContainer.addView(cellView, i);
                }
            }

            Logger.error("View加载成功", new Object[0]);
            if (callback != null) {
                callback.complete();
            }

        } else if (callback != null) {
            callback.fail(getStatus(), getErrorMessage());
        }
    }

    final AsyncRequest callback;

    final InLineView inLineView;
}
