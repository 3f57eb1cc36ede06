/*
 * Connects the order page to its ListLoadController. Load requests go to
 * MyOrderPageView.loadProducts, with the controller's first flag used as the refresh flag. Once
 * loading finishes, it builds the empty-state view: a grey message and a rounded 立即参加 button that
 * opens the product list through GoShoppingListener.
 */
package com.tortezo.datouduobao.main.order;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.main.view.ListDataSource;

class OrderListListener implements ListDataSource {
    final MyOrderPageView orderView;

    OrderListListener(MyOrderPageView orderView) {
        this.orderView = orderView;
    }

    @Override
    public void loadData(DTListView view, boolean first, AsyncRequest<Boolean> callback) {
        // first is used as refresh, so the first load asks for page 0 and later loads continue
        // after the last row's rank.
        orderView.loadProducts(first, callback);
    }

    @Override
    public void onLoadFinished(DTListView view) {
        // A fresh empty view is built and set each time a load finishes.
        RelativeLayout empty = new RelativeLayout(orderView.getContext());
        empty.setGravity(Gravity.CENTER);
        view.setEmptyView(empty);
        RelativeLayout level2 = new RelativeLayout(orderView.getContext());
        empty.addView(level2);
        TextView text = new TextView(orderView.getContext());
        text.setText("您还没有获奖记录,赶快去参加吧！");
        text.setTextColor(0xff999999);
        text.setTextSize(15);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        level2.addView(text, new RelativeLayout.LayoutParams(-1, -2));
        TextView goshopping_button = new TextView(orderView.getContext());
        goshopping_button.setTextColor(0xffffffff);
        goshopping_button.setText("立即参加");
        goshopping_button.setGravity(Gravity.CENTER);
        goshopping_button.setTextSize(15f);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int [] {0xfff61d4b,0xfff61d4b});
        drawable.setCornerRadius(DensityUtil.dpToPx(5));
        goshopping_button.setBackgroundDrawable(drawable);
        // The button is 110dp by 30dp. Its 50dp top margin is measured from the top of level2, not
        // from the text, because no BELOW rule is set.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(110), DensityUtil.dpToPx(30));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = DensityUtil.dpToPx(50);
        level2.addView(goshopping_button, lp);
        goshopping_button.setOnClickListener(new GoShoppingListener(this));
    }
}
