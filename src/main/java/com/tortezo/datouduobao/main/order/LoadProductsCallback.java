package com.tortezo.datouduobao.main.order;

import com.tortezo.datouduobao.core.AsyncRequest;

/**
 * Applies a loaded page to the list and reports the outcome to the controller callback, which may
 * be null.
 */
class LoadProductsCallback extends AsyncRequest {
    final MyOrderPageView view;
    final AsyncRequest callback;

    LoadProductsCallback(MyOrderPageView view, Object caller, int requestType, AsyncRequest callback) {
        super(caller, requestType);
        this.view = view;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            synchronized (view.loader.getProducts()) {
                // getProducts holds every page accumulated so far, not just the new one, so the
                // list is refilled from it on a refresh and on loading more alike.
                view.listView.clearItems();
                view.listView.addItems(ProductCellAdapter.class, view.loader.getProducts());
            }
            view.listView.refresh(3);
            if (callback != null) {
                callback.complete();
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}
