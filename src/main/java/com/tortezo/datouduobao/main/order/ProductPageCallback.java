package com.tortezo.datouduobao.main.order;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.bean.DBuserProductList;

/**
 * Merges one page of results into the loader's list before passing the outcome on.
 */
class ProductPageCallback extends AsyncRequest<DBuserProductList> {
    final OrderProductLoader loader;
    final int page;
    final AsyncRequest callback;

    ProductPageCallback(OrderProductLoader loader, Object caller, int requestType, int page, AsyncRequest callback) {
        super(caller, requestType);
        this.loader = loader;
        this.page = page;
        this.callback = callback;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            DBuserProductList res = getResult();
            // the first page replaces the current list; one reply at a time, since the page view's
            // first load and its resume refresh answer on the worker pool together
            synchronized (loader.products) {
                if (page == 0){
                    loader.products.clear();
                }
                // Later pages are appended without removing duplicates, so loading the same page twice
                // repeats its items.
                loader.products.addAll(res.products);
            }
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
