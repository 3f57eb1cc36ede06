/*
 * Connects the refund list's loading to its view. loadData hands paging to
 * DBUserBuyListBackedView.loadList along with the list's completion callback. onLoadFinished
 * installs an empty-state view with a hint line and a button. The button's
 * StartProductListClickListener reaches backedView through this data source to open the product
 * list.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.main.view.ListDataSource;

/*
 *  类描述:  退款记录列表 数据加载
 */

class DBUserBuyListBackedDataSource implements ListDataSource {

    final DBUserBuyListBackedView backedView;

    DBUserBuyListBackedDataSource(final DBUserBuyListBackedView view){
        backedView = view;
    }

    @Override
    public void loadData(DTListView listView, boolean firstTime, AsyncRequest<Boolean> completeCallback) {
        //加载Record数据
        backedView.loadList(firstTime, completeCallback);
    }

    @Override
    public void onLoadFinished(DTListView listView) {
        //没有数据时的占位提示
        RelativeLayout hintLayout = new RelativeLayout(backedView.getContext());
        // Each call builds a new empty view and replaces the one set on the list before.
        hintLayout.setGravity(Gravity.CENTER);
        listView.setEmptyView(hintLayout);

        RelativeLayout hintLayoutBg = new RelativeLayout(backedView.getContext());
        hintLayout.addView(hintLayoutBg);

        TextView hintTV = new TextView(backedView.getContext());
        hintTV.setText("暂时没有记录哦，赶快去夺宝吧 ！");
        hintTV.setTextColor(0xff999999);
        hintTV.setTextSize(15);
        hintTV.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams hintTVParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        hintLayoutBg.addView(hintTV,hintTVParams);

        TextView daBTN = new TextView(backedView.getContext());
        daBTN.setTextColor(Color.WHITE);
        daBTN.setText("立即参加");
        daBTN.setGravity(Gravity.CENTER);
        daBTN.setTextSize(15);

        // Both gradient stops use the same color, so the button gets a solid fill with 5dp rounded
        // corners.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xfff61d4b, 0xfff61d4b});
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(5));
        daBTN.setBackgroundDrawable(gradientDrawable);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(110), DensityUtil.dpToPx(30));
        btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The 50dp top margin puts the 30dp-high button under the hint text, which sits at the top
        // of the same inner layout.
        btnParams.topMargin = DensityUtil.dpToPx(50);
        hintLayoutBg.addView(daBTN,btnParams);
        //跳转到商品列表页
        daBTN.setOnClickListener(new StartProductListClickListener(this));
    }
}
