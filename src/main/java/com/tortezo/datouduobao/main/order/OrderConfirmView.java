/*
 * Confirmation form for an order whose address has not yet been chosen. It shows the product, an
 * address view, a remark field, a note and a fixed bottom submit button. Taps on the address view
 * go to AddressClickListener and taps on the button go to ConfirmClickListener; both read this
 * view's package-private fields. While attached it listens for event 4085 to fill in the chosen
 * address, and it unsubscribes on detach.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.core.EventListener;
import com.tortezo.datouduobao.main.bean.DBAddress;
import com.tortezo.datouduobao.main.bean.DBProduct;
import com.tortezo.datouduobao.plugins.AppGlobals;

public class OrderConfirmView extends RelativeLayout implements EventListener {

    /**
     * Shared with the click listeners and with OrderAddressCallback, which put the current address
     * into it.
     */
    DBMyOrderAddressView addressView;
    DBMyOrderExtraView extraView;
    DBProduct product;
    /**
     * Notified by SubmitCallback after a successful submission.
     */
    OrderActionListener listener;

    public DBMyOrderAddressView getmMyOrderAddressView() {
        return addressView;
    }

    @Override
    public void onEvent(int eventId, Object data) {
        // Only event 4085 is subscribed, so any event that arrives is taken to carry a DBAddress.
        addressView.setAddress((DBAddress) data,true);
    }

    public OrderConfirmView(Context context, DBProduct product, OrderActionListener listener) {
        super(context);
        this.product = product;
        this.listener = listener;
        // Subscription happens before initViews creates addressView, so onEvent relies on no event
        // being delivered during construction.
        AppGlobals.getEventDispatcher().subscribe(this, 4085);
        initViews();
    }

    private void initViews() {
        LinearLayout outerLayout = new LinearLayout(getContext());
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        outerLayout.setBackgroundColor(0xfff4f4f4);
        // Content fills the view but for the bottom 50dp, where the confirm button is added later,
        // so the button covers none of it.
        RelativeLayout.LayoutParams outerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        outerParams.bottomMargin = DensityUtil.dpToPx(50);
        addView(outerLayout, outerParams);

        ProductInfoView view = new ProductInfoView(getContext(), product);
        outerLayout.addView(view);

        addressView = new DBMyOrderAddressView(getContext());
        outerLayout.addView(addressView);

        extraView = new DBMyOrderExtraView(getContext());
        outerLayout.addView(extraView);

        // Added to the inner column, so it sits below the remark field inside the area that the
        // bottom button leaves free.
        TextView note = new TextView(getContext());
        note.setTextSize(12);
        note.setTextColor(0xff666666);
        note.setText("恭喜您购买成功,请尽快确认收货地址，并保持电话通畅以便我们为您配送。");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtil.dpToPx(10);
        lp.rightMargin = DensityUtil.dpToPx(10);
        lp.topMargin = DensityUtil.dpToPx(5);
        outerLayout.addView(note, lp);

        TextView confirm = new TextView(getContext());
        confirm.setBackgroundColor(0xfff61d4b);
        confirm.setText("确认提交");
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams btnLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(50));
        btnLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(confirm, btnLayout);
        // The confirm button is added after outerLayout, so it is drawn above it, but the 50dp
        // bottom margin keeps the two from overlapping.
        confirm.setOnClickListener(new ConfirmClickListener(this));
        addressView.setOnClickListener(new AddressClickListener(this));
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the dispatcher would keep calling onEvent on a detached view.
        AppGlobals.getEventDispatcher().unsubscribe(this);
    }


}
