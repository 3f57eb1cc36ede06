/*
 * Field bundle for one product cell's text views and image, tied to the ProductCellAdapter passed
 * to its constructor.
 */
package com.tortezo.datouduobao.main.order;

import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;

class OrderItemHolder {
    TextView detailView;
    TextView titleView;
    TextView subtitleView;
    TextView actionView;
    DTImageView image;
    final ProductCellAdapter adapter;

    OrderItemHolder(ProductCellAdapter adapter) {
        this.adapter = adapter;
    }
}
