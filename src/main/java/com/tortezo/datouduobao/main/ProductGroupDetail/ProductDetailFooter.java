/*
 * Supplies the pull-to-load footer under the detail view's scroll content. It is a centred grey
 * label whose text changes when a pull starts and ends. Its refresh hook asks UserApi for the
 * detail page of the owner's product id and hands the reply to ProductDetailHtmlCallback, which
 * later rewrites the same label.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.main.response.UserApi;
import com.tortezo.datouduobao.main.view.FooterView;
import com.tortezo.datouduobao.plugins.AppGlobals;

class ProductDetailFooter implements FooterView {

    final ProductGroupDetailView owner;

    TextView headerText;


    ProductDetailFooter(ProductGroupDetailView view) {
        owner = view;
    }

    @Override
    public View getView() {
        // The label is rebuilt on each getView call and kept in headerText, which the pull
        // callbacks and ProductDetailHtmlCallback write to, so getView must run before any of
        // them.
        headerText = new TextView(owner.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        headerText.setGravity(Gravity.CENTER);
        headerText.setLayoutParams(params);
        headerText.setTextColor(0xFFCCCCCC);
        headerText.setTextSize(13);
        return headerText;
    }

    @Override
    public void onPullStart() {
        headerText.setText("上拉加载图文详情...");
    }

    @Override
    public void onPullEnd() {
        headerText.setText("释放查看图文详情");
    }

    @Override
    public void setRefreshCallback(AsyncRequest callback) {
        UserApi api = AppGlobals.getService(UserApi.class);
        // The product id is read from the owner's current group at the moment of the pull. The
        // null and 0 go straight to the AsyncRequest base constructor.
        api.getProductDetailPage(owner.productGroup.product_info.product_id, new ProductDetailHtmlCallback(this, null, 0, callback));

    }

    @Override
    public void onLoad() {

    }
}
