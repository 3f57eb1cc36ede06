/*
 * Shows one product's order detail. onCreate reads the serializable "data" extra as a DBProduct
 * and sets an OrderDetailView as the content, passing an ActivityCloseListener for this activity;
 * a missing extra passes null through.
 */
package com.tortezo.datouduobao.main.order;

import android.os.Bundle;

import com.tortezo.datouduobao.core.DTActivity;
import com.tortezo.datouduobao.main.bean.DBProduct;

public class DBMyOrderDetailActivity extends DTActivity {
    private OrderDetailView detailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DBProduct product = (DBProduct) getIntent().getSerializableExtra("data");
        detailView = new OrderDetailView(this, product, new ActivityCloseListener(this));
        setContentView(detailView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
