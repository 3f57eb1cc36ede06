/*
 * Serves as the data source for the published list. Load requests are handed straight to the
 * owning view's loadList. When loading finishes, it builds an empty-state panel holding a message
 * and a join button. That button's listener keeps this callback to reach the view's context.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.main.view.ListDataSource;

class PublishedListCallback implements ListDataSource {
    final DBUserBuyListPublishedView publishedView;

    PublishedListCallback(DBUserBuyListPublishedView publishedView) {
        this.publishedView = publishedView;
    }

    @Override
    public void loadData(DTListView list, boolean goNext, AsyncRequest<Boolean> callback) {
        // goNext and callback are passed through unchanged, so paging and completion are handled
        // entirely by the view's loadList.
        publishedView.loadList(goNext, callback);
    }

    @Override
    public void onLoadFinished(DTListView tListView) {
        // Each call creates a new set of views. The centered outer layout is given to setEmptyView
        // before the message and button are added to it.
        RelativeLayout emptyLayout = new RelativeLayout(publishedView.getContext());
        emptyLayout.setGravity(Gravity.CENTER);
        tListView.setEmptyView(emptyLayout);
        RelativeLayout layout = new RelativeLayout(publishedView.getContext());
        emptyLayout.addView(layout);
        TextView empty = new TextView(publishedView.getContext());
        empty.setText("暂时没有记录哦，赶快去夺宝吧 ！");
        empty.setTextColor(0xff999999);
        empty.setTextSize(15);
        empty.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(empty, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView buyButton = new TextView(publishedView.getContext());
        buyButton.setTextColor(Color.WHITE);
        buyButton.setText("立即参加");
        buyButton.setGravity(Gravity.CENTER);
        buyButton.setTextSize(15);
        // Both gradient stops share one color, so the rounded background is a solid fill.
        GradientDrawable draw = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFF61D4B, 0xFFF61D4B});
        draw.setCornerRadius(DensityUtil.dpToPx(5.0F));
        buyButton.setBackgroundDrawable(draw);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(110.0F), DensityUtil.dpToPx(30.0F));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // No layout rule places the button below the message, so this 50dp top margin alone keeps
        // it under the text.
        params.topMargin = DensityUtil.dpToPx(50.0F);
        layout.addView(buyButton, params);
        buyButton.setOnClickListener(new PublishedJoinClickListener(this));
    }
}
