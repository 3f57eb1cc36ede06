/*
 * Read-only layout for an order that has shipped or been received. It stacks a delivery info
 * section, the product, the delivery address and the order's remark vertically, in that order,
 * from the supplied order detail.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Context;
import android.widget.LinearLayout;

import com.tortezo.datouduobao.main.bean.DBOrderDetail;

public class OrderShippedView extends LinearLayout {

    private DBOrderDetail order;

    public OrderShippedView(Context context, DBOrderDetail order, OrderActionListener listener) {
        super(context);
        this.order = order;
        this.setBackgroundColor(0xffe8e8e8);
        this.setOrientation(LinearLayout.VERTICAL);

        // Only the delivery section receives the action listener, so it alone can call back into
        // the detail screen.
        DeliveryInfoView info = new DeliveryInfoView(getContext(), this.order, listener);
        addView(info);
        ProductInfoView productView = new ProductInfoView(getContext(), this.order.basic_info);
        addView(productView);
        DBMyOrderAddressView addressView = new DBMyOrderAddressView(getContext()).setAddress(this.order.addr, false);
        addView(addressView);
        DBMyOrderExtraView extraView = new DBMyOrderExtraView(getContext(), this.order.mark);
        addView(extraView);
    }
}
