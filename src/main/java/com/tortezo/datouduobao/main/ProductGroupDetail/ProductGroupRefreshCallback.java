/*
 * On a successful refresh, redraws the owner view in a fixed order: bound data and buy bar, then
 * the status panel, own numbers and records row, each laid out below the one before. A failure
 * leaves everything unchanged.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import com.tortezo.datouduobao.core.AsyncRequest;

class ProductGroupRefreshCallback extends AsyncRequest {


    final ProductGroupDetailView owner;

    ProductGroupRefreshCallback(ProductGroupDetailView view, Object avatar, int flag) {
        super(avatar, flag);
        owner = view;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            owner.bindData();
            owner.refreshStatusPanel();
            owner.refreshSelfNumbers();
            owner.refreshRecords();
        }
    }
}
