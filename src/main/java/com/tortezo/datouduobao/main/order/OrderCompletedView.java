/*
 * Read-only layout for an order that is waiting to ship. It stacks the product info, the order's
 * delivery address and the order's remark vertically, in that order, from the supplied order
 * detail.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Context;
import android.widget.LinearLayout;

import com.tortezo.datouduobao.main.bean.DBOrderDetail;

public class OrderCompletedView extends LinearLayout {


    private DBOrderDetail order;

    public OrderCompletedView(Context context, DBOrderDetail order) {
        super(context);

        this.order = order;
        this.setBackgroundColor(0xffe8e8e8);
        this.setOrientation(LinearLayout.VERTICAL);

        // The order detail must be non-null and carry basic_info, addr and mark, which
        // OrderDetailCallback fills before this view is built.
        ProductInfoView productView = new ProductInfoView(getContext(), this.order.basic_info);
        addView(productView);
        DBMyOrderAddressView addressView = new DBMyOrderAddressView(getContext()).setAddress(this.order.addr, false);
        addView(addressView);
        DBMyOrderExtraView extraView = new DBMyOrderExtraView(getContext(), this.order.mark);
        addView(extraView);
    }

}
