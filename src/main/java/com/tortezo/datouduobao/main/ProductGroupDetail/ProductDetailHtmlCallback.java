/*
 * Handles the reply to the detail-page request. On success it opens DBWebViewActivity with the
 * returned text as the "code" extra, completes the caller's callback and sets the footer label. On
 * failure it passes the status and error message to the caller's callback and sets a failure
 * label.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import android.content.Intent;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.webview.DBWebViewActivity;

class ProductDetailHtmlCallback extends AsyncRequest<String> {


    final ProductDetailFooter owner;

    final AsyncRequest callback;

    ProductDetailHtmlCallback(ProductDetailFooter productDetailFooter, Object avatar, int flag, AsyncRequest asyncRequest) {
        super(avatar, flag);
        owner = productDetailFooter;
        callback = asyncRequest;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            Intent intent = new Intent(owner.owner.getContext(), DBWebViewActivity.class);
            intent.putExtra("code", getResult());
            intent.putExtra("title", "图文详情");
            owner.owner.getContext().startActivity(intent);
            callback.complete();
            owner.headerText.setText("加载成功");
        } else {
            callback.fail(getStatus(), getErrorMessage());
            owner.headerText.setText("加载失败");
        }
    }
}
